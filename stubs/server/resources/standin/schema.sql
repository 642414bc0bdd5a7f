-- Schema of the SOAP services' stand-in (stubs/server): each table, view and column that the app's
-- SQL names, types plain. One schema for each database name that the app sends, xj for the
-- inspection service. Tests and tries put their own rows in. The other standin/*.sql files add the
-- tables of each part of the app; a table that several name is made once with all their columns.

CREATE SCHEMA admincz;
SET SCHEMA admincz;

CREATE TABLE UserInfo (UserID nvarchar(50) PRIMARY KEY, UserName nvarchar(50), Pwd nvarchar(50), Nickname nvarchar(50),
  序号 int, AreaID nvarchar(20), Department nvarchar(100), 部门代码 nvarchar(50), Mobile nvarchar(50), 办公电话 nvarchar(50),
  是否市局相关职能部门 nvarchar(10), IsAdmin nvarchar(10), 是否执法人员 nvarchar(10), 执法证号 nvarchar(50), 有效期止 datetime, imei nvarchar(50));
CREATE TABLE apkVersion (id int IDENTITY PRIMARY KEY, versionName nvarchar(20), versionUrl nvarchar(200));

CREATE SCHEMA spm3cz;
SET SCHEMA spm3cz;

CREATE TABLE 专家人员管理 (编号 nvarchar(50) PRIMARY KEY, 账号 nvarchar(50), 密码 nvarchar(50), 姓名 nvarchar(50), 手机号码 nvarchar(50),
  工作单位 nvarchar(100), 身份证号码 nvarchar(50), 所在地市 nvarchar(20), 所在区县 nvarchar(20), 专业组别 nvarchar(50), 是否注销 nvarchar(10));

CREATE TABLE 文件库 (id int IDENTITY PRIMARY KEY, 文件名称 nvarchar(200), 文件编号 nvarchar(100), 发布日期 datetime, 文件类型 nvarchar(50),
  文件路径 nvarchar(200), 文件格式 nvarchar(20), 发布类型 nvarchar(20), 发布内容 nvarchar(4000));

CREATE SCHEMA spm3lyg;

CREATE SCHEMA xj;
SET SCHEMA xj;

CREATE TABLE depts (ID int IDENTITY PRIMARY KEY, Name nvarchar(100), DanWeiId nvarchar(50));
CREATE TABLE users (ID int IDENTITY PRIMARY KEY, Name nvarchar(50), Password nvarchar(50), DanWeiId nvarchar(50), DeptID int,
  CellPhone nvarchar(50), InspectIdentityID int);
