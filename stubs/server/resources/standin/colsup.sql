-- Tables of the 应急管理 screens (colsup): the chemical emergency guide, the emergency supplies,
-- the two expert lookups and the special-operation certificates, with the area code tables they read.

SET SCHEMA spm3cz;

CREATE TABLE emergencyrescue (cid nvarchar(50), name nvarchar(200), cnnum nvarchar(50), nickname nvarchar(200), type nvarchar(100),
  physicalproperty nvarchar(2000), harm nvarchar(2000), deal nvarchar(2000), distance nvarchar(2000), firemeasure nvarchar(2000),
  firstaidmeasure nvarchar(2000));

CREATE TABLE 地市代码 (地市代码 nvarchar(20), 省份代码 nvarchar(20), 名称 nvarchar(50), 序号 int);
CREATE TABLE 区县代码 (区县代码 nvarchar(20), 地市代码 nvarchar(20), 名称 nvarchar(50), 序号 int);
CREATE TABLE 街道代码 (街道代码 nvarchar(20), 区县代码 nvarchar(20), 名称 nvarchar(50), 序号 int);

CREATE TABLE 应急物资装备 (id int, 登记类别 nvarchar(20), 装备器材大类 nvarchar(50), 装备器材小类 nvarchar(50), 物质名称 nvarchar(100),
  数量 nvarchar(20), 计量单位 nvarchar(20), 规格型号 nvarchar(100), 性能 nvarchar(500), 单价 nvarchar(20), 购买日期 datetime,
  出厂日期 datetime, 使用年限 nvarchar(20), 生产厂家 nvarchar(100), 用途 nvarchar(500), 所在区县 nvarchar(20),
  所在街道牌号 nvarchar(20), 地址 nvarchar(200), 保管联系人 nvarchar(50), 联系办公电话 nvarchar(50), 联系手机 nvarchar(50),
  值班电话 nvarchar(50), 填报人 nvarchar(50), 填报部门 nvarchar(20), 填报时间 datetime);

CREATE TABLE 安全生产专家 (编号 nvarchar(50), 姓名 nvarchar(50), 性别 nvarchar(10), 出生年月 nvarchar(20), 工作单位 nvarchar(100),
  所在部门 nvarchar(100), 单位地址 nvarchar(200), 单位邮编 nvarchar(20), 职务 nvarchar(50), 学历 nvarchar(20), 专业 nvarchar(100),
  专业技术职称 nvarchar(50), 专业技术特长 nvarchar(200), 手机号码 nvarchar(50), 办公电话 nvarchar(50), Email nvarchar(100),
  住宅地址 nvarchar(200), 地市 nvarchar(20), 区县 nvarchar(20));

CREATE TABLE 专家人员管理 (编号 nvarchar(50) PRIMARY KEY, 姓名 nvarchar(50), 性别 nvarchar(10), 学历 nvarchar(20), 从事专业 nvarchar(100),
  专业技术职称 nvarchar(50), 身份证号码 nvarchar(50), 办公电话 nvarchar(50), 手机号码 nvarchar(50), 工作单位 nvarchar(100),
  所在地市 nvarchar(20), 所在区县 nvarchar(20), 单位地址 nvarchar(200), 专业特长 nvarchar(200), 专业组别 nvarchar(50),
  专业组别小类 nvarchar(50), 聘任级别 nvarchar(50), 使用范围 nvarchar(200), 是否注销 nvarchar(10));
CREATE TABLE 专家组别 (专业名称 nvarchar(50), 类型 nvarchar(10), 所属行业 nvarchar(50), 排序 int);

CREATE TABLE 特种作业人员证书 (id int, 姓名 nvarchar(50), 身份证 nvarchar(50), 作业工种 nvarchar(100), 证书编号 nvarchar(50),
  证书起始日期 datetime, 证书终止日期 datetime, 发证机关 nvarchar(100));
