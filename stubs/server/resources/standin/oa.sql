-- Office OA tab (officalOA): phone books, SMS notices, documents, shared files, work plans.
-- The tables, views and columns that these screens' SQL names (see schema.sql for the rest).

SET SCHEMA admincz;

-- UserInfo is in schema.sql; the phone book also reads and sets 是否注销.
CREATE TABLE UserInfo (是否注销 nvarchar(10));
CREATE TABLE dept (部门代码 nvarchar(50), 部门列表 nvarchar(100), 所在区县 nvarchar(20), 是否安委办部门 nvarchar(10),
  是否为科室 nvarchar(10), 启用 nvarchar(10), 序号 int);

SET SCHEMA spm3cz;

CREATE TABLE dsqx (代码 nvarchar(20), 名称 nvarchar(50), 地市代码 nvarchar(20), 序号 int);
CREATE TABLE 区县代码 (区县代码 nvarchar(20), 名称 nvarchar(50), 地市代码 nvarchar(20), 序号 int);
CREATE TABLE 街道代码 (街道代码 nvarchar(20), 名称 nvarchar(50), 区县代码 nvarchar(20), 序号 int);
CREATE TABLE 村代码 (村代码 nvarchar(20), 名称 nvarchar(50));
CREATE TABLE 用户模块 (UserID nvarchar(50), 模块名称 nvarchar(50), 环节名称 nvarchar(50));
CREATE TABLE 注销历史记录 (id nvarchar(50), 单位代码 nvarchar(50), 操作员 nvarchar(50), 操作时间 datetime, 操作类别 nvarchar(20),
  操作对象 nvarchar(100));
CREATE TABLE 举报投诉 (id nvarchar(50), 核查办理人员 nvarchar(50), 核查办理部门 nvarchar(100));

CREATE TABLE 应急通讯录机构 (id int IDENTITY PRIMARY KEY, 机构名称 nvarchar(100), 序号 int);
CREATE TABLE 应急通讯录机构联系方式 (id int IDENTITY PRIMARY KEY, 机构ID nvarchar(50), 类型 nvarchar(20), 号码 nvarchar(50), 序号 int);
CREATE TABLE 应急通讯录机构人员 (id int IDENTITY PRIMARY KEY, 机构ID nvarchar(50), 姓名 nvarchar(50), 职务 nvarchar(50),
  办公电话 nvarchar(50), 手机号 nvarchar(50), 序号 int);

CREATE TABLE 短信发送 (id int IDENTITY PRIMARY KEY, 发送内容 nvarchar(500), 接收人手机 nvarchar(50), 录入用户 nvarchar(50),
  生成日期 datetime, 状态 nvarchar(10));
CREATE TABLE 单位概况 (单位代码 nvarchar(50), 单位名称 nvarchar(200), 法定代表人 nvarchar(50), 法人手机 nvarchar(50),
  是否注销 nvarchar(10), 管理机构级别 nvarchar(50), 注册地址所在区县 nvarchar(20), 注册地址所在街道牌号 nvarchar(20));
CREATE TABLE 临时用户类别 (id int IDENTITY PRIMARY KEY, 类别 nvarchar(50), 录入用户 nvarchar(50));
CREATE TABLE 临时用户表 (id int IDENTITY PRIMARY KEY, 姓名 nvarchar(50), 手机 nvarchar(50), 部门 nvarchar(50), 录入用户 nvarchar(50));
CREATE TABLE 安委办成员 (id int IDENTITY PRIMARY KEY, 姓名 nvarchar(50), 手机 nvarchar(50), 职务 nvarchar(50), 部门 nvarchar(50),
  备注 nvarchar(50));
CREATE TABLE 应急处置机构人员 (id int IDENTITY PRIMARY KEY, 姓名 nvarchar(50), 手机 nvarchar(50), 职务 nvarchar(50), 类型 nvarchar(20));
-- 专家人员管理 is in schema.sql; the SMS recipients' tree also reads 职务.
CREATE TABLE 专家人员管理 (职务 nvarchar(50));

CREATE TABLE 公文 (id int IDENTITY PRIMARY KEY, 公文标题 nvarchar(200), 发文单位 nvarchar(100), 公文类型 nvarchar(50), 区 nvarchar(20),
  字 nvarchar(20), 文档编号 nvarchar(50), 公文摘要 nvarchar(1000), 公文号 nvarchar(50), userid nvarchar(50), 录入日期 datetime);
CREATE TABLE 公文签收 (id int IDENTITY PRIMARY KEY, 公文id nvarchar(50), 发送人id nvarchar(50), 收件人id nvarchar(50), 发送日期 datetime,
  收件日期 datetime, 发送类型 nvarchar(20), 公文处理 nvarchar(20), 查阅建议 nvarchar(500), 拟办意见 nvarchar(500));
CREATE TABLE 公文附件 (id int IDENTITY PRIMARY KEY, 公文id nvarchar(50), 文件名称 nvarchar(200), 文件路径 nvarchar(200));
CREATE TABLE 共享文件 (id int IDENTITY PRIMARY KEY, 文件名 nvarchar(200), 上传时间 datetime, 文件大小 nvarchar(50), 上传者 nvarchar(50),
  下载次数 nvarchar(20), 文件路径 nvarchar(200));

CREATE TABLE 工作计划 (id int IDENTITY PRIMARY KEY, 工作内容 nvarchar(600), 录入人 nvarchar(50), 录入时间 datetime, 录入部门 nvarchar(50),
  拟完成开始时间 datetime, 拟完成结束时间 datetime, 会议地点 nvarchar(200), 完成状态 nvarchar(10), 处理完成时间 datetime,
  完成情况说明 nvarchar(600));
CREATE TABLE 工作计划协同人员 (id int IDENTITY PRIMARY KEY, 工作计划id nvarchar(50), 计划维护人id nvarchar(50), 工作协同人员id nvarchar(50),
  录入日期 datetime);
CREATE TABLE 工作日志 (id int IDENTITY PRIMARY KEY, 日志内容 nvarchar(600), 录入人 nvarchar(50), 日志时间 datetime, 所属部门 nvarchar(50),
  所属地区 nvarchar(20));
-- The plan list joins dept without naming admincz (Work_Plan_Fragment); here it reaches admincz's.
CREATE VIEW dept AS SELECT * FROM admincz.dept;

-- The collaborators' picker leaves out those of [spm3lyg].[dbo].[工作计划协同人员] (Work_Plan_Add_People_Fragment).
SET SCHEMA spm3lyg;
CREATE TABLE 工作计划协同人员 (id int IDENTITY PRIMARY KEY, 工作计划id nvarchar(50), 计划维护人id nvarchar(50), 工作协同人员id nvarchar(50),
  录入日期 datetime);
