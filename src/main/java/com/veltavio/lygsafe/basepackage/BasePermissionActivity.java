/*
 * Activity base class that checks both location permissions, requests them when either is missing,
 * and records the outcome of the request in a flag. showCheckPermissions starts the request and
 * returns that flag, which onRequestPermissionsResult sets once the user answers. Because the
 * answer arrives later, the first call on a device without the permissions returns false, and only
 * a later call can see a granted result.
 */
package com.veltavio.lygsafe.basepackage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class BasePermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private boolean isPower=false;
    /**
     * Returns true at once when both permissions are already granted; otherwise it returns
     * whatever the last answer to request code 1 left in isPower.
     */
    public boolean showCheckPermissions() {
        boolean hasPermission = true;
        //缺少定位权限时发起请求，并返回上次请求的结果
        if (Build.VERSION.SDK_INT >= 6.0 &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            //没有权限再次请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},1);
            hasPermission = isPower;
        }
        return  hasPermission;
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    isPower = true ;
                }else{
                    isPower = false ;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
                            break;
                }
                break;
            default:
                break;
        }
    }
}
