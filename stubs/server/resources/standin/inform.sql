-- Tables of the inform screens (notices, accident flash reports, the hazard-complaint workflow):
-- each table and column that their SQL names, types plain.

SET SCHEMA spm3cz;

CREATE TABLE ggl (id int IDENTITY PRIMARY KEY, 标题 nvarchar(200), 公告栏 nvarchar(4000), areaid nvarchar(50), 信息来源 nvarchar(100),
  添加人员 nvarchar(50), 日期 datetime, 类型 nvarchar(20));

CREATE TABLE 区县代码 (区县代码 nvarchar(20), 地市代码 nvarchar(20), 名称 nvarchar(50), 简称 nvarchar(20), 序号 int);
CREATE TABLE 街道代码 (街道代码 nvarchar(20), 区县代码 nvarchar(20), 名称 nvarchar(50), 序号 int);
CREATE TABLE 用户模块 (UserID nvarchar(50), 模块名称 nvarchar(50), 环节名称 nvarchar(50));
CREATE TABLE 短信发送 (id int IDENTITY PRIMARY KEY, 发送内容 nvarchar(500), 接收人手机 nvarchar(50), 生成日期 datetime, 录入用户 nvarchar(50),
  状态 nvarchar(10));

CREATE TABLE 事故信息快报 (id nvarchar(50), 通报单位 nvarchar(100), 通报人 nvarchar(50), 联系电话 nvarchar(50), 发生日期 datetime,
  发生时分 nvarchar(20), 事故发生所在区县 nvarchar(20), 事故发生所在街道 nvarchar(20), 事故发生所在地址 nvarchar(200), 事故发生地点 nvarchar(200),
  事故发生单位 nvarchar(100), 死亡人数 nvarchar(10), 失踪或下落不明人数 nvarchar(10), 受伤人数 nvarchar(10), 事故类型 nvarchar(50),
  管理分类 nvarchar(50), 事故概况 nvarchar(1000), 快报录入时间 datetime, 状态 nvarchar(10), 事故编码 nvarchar(50), 企业性质 nvarchar(20),
  是否提交 nvarchar(10), 提交人 nvarchar(50), 提交时间 datetime, 是否删除 nvarchar(10), 事故快报流向 nvarchar(10));
