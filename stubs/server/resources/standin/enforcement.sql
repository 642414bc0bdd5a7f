-- Mobile law enforcement (inspection plans, records, problems, documents) and the supervising
-- cadres' duty checks: the tables and columns that their SQL names (see schema.sql).

SET SCHEMA admincz;

CREATE TABLE UserInfo (政府单位id nvarchar(50), 是否注销 nvarchar(10));
CREATE TABLE dept (部门代码 nvarchar(50), 部门列表 nvarchar(100), 是否为执法部门 nvarchar(10), 所在区县 nvarchar(20));

SET SCHEMA spm3cz;

CREATE TABLE 用户模块 (UserID nvarchar(50), 模块名称 nvarchar(50), 环节名称 nvarchar(50));
CREATE TABLE 区县代码 (区县代码 nvarchar(20), 地市代码 nvarchar(20), 名称 nvarchar(50), 简称 nvarchar(20), 序号 int);
CREATE TABLE 街道代码 (街道代码 nvarchar(20), 区县代码 nvarchar(20), 名称 nvarchar(50), 序号 int);
CREATE TABLE 单位概况 (单位代码 nvarchar(50), 单位名称 nvarchar(200), 单位电话 nvarchar(50), 单位负责人 nvarchar(50),
  法定代表人 nvarchar(50), 法人职务 nvarchar(50), 法人手机 nvarchar(50), 监管主行业大类 nvarchar(100), 监管主行业小类 nvarchar(100),
  注册地址 nvarchar(200), 注册地址所在区县 nvarchar(20), 注册地址所在街道牌号 nvarchar(20), 注册地址所在村 nvarchar(20),
  所在地市 nvarchar(20), 所在区县 nvarchar(20), 所在街道牌号 nvarchar(20), 管理机构级别 nvarchar(50), 是否注销 nvarchar(10),
  单位类型 nvarchar(50), 经济类型 nvarchar(50));
CREATE TABLE 安全评价机构 (机构名称 nvarchar(200), 机构代码 nvarchar(50), 是否注销 nvarchar(10));

-- 方案审核时间 and 方案审批时间 are compared with '' in the app's SQL, which SQL Server allows for a
-- datetime; here they are text.
CREATE TABLE 执法检查 (ID int IDENTITY PRIMARY KEY, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 检查对象类型 nvarchar(20),
  检查人员 nvarchar(50), 检查人员二 nvarchar(50), 人员证件号 nvarchar(50), 人员证件号二 nvarchar(50), 检查部门 nvarchar(100),
  部门代码 nvarchar(50), 检查方式 nvarchar(500), 检查内容 nvarchar(2000), 检查登记人员 nvarchar(50), 当前处理环节 nvarchar(50),
  方案检查时间 datetime, 方案是否提交 nvarchar(10), 方案提交时间 datetime, 方案审核人员 nvarchar(50), 方案审核时间 nvarchar(30),
  方案审核意见 nvarchar(500), 方案审批人员 nvarchar(50), 方案审批时间 nvarchar(30), 方案审批意见 nvarchar(500),
  检查时间 datetime, 检查结束时间 datetime, 检查场所 nvarchar(200), 检查情况概述 nvarchar(2000), 是否存在问题 nvarchar(10),
  提交结果 nvarchar(50), 提交时间 datetime, 是否提交 nvarchar(10), 是否结案 nvarchar(10), 是否需要复查 nvarchar(10),
  处罚依据 nvarchar(50), 处罚依据父类 nvarchar(50), 处罚依据具体内容 nvarchar(2000), 立案结果 nvarchar(50),
  执法检查退回环节 nvarchar(50), 简易程序退回意见 nvarchar(500), 立案退回意见 nvarchar(500), 隐患复查时间 datetime,
  隐患复查人员意见 nvarchar(500), 隐患复查审核时间 datetime, 隐患复查审核人员 nvarchar(50), 隐患复查是否提交 nvarchar(10));
CREATE TABLE 执法检查处理流程 (ID int IDENTITY PRIMARY KEY, 主表ID nvarchar(50), 业务类型 nvarchar(50), 到达时间 datetime,
  处理时间 datetime, 处理人员 nvarchar(50), 处理结果 nvarchar(50), 单位代码 nvarchar(50), 许可环节 nvarchar(50));
CREATE TABLE 执法检查待办事项 (ID int IDENTITY PRIMARY KEY, 执法检查表id nvarchar(50), 发送人id nvarchar(50), 收件人id nvarchar(50),
  发送日期 datetime, 处理状态 nvarchar(10), 审核环节 nvarchar(50), 当前环节 nvarchar(50));
CREATE TABLE 执法检查问题记录 (ID int IDENTITY PRIMARY KEY, 检查表ID nvarchar(50), 录入人 nvarchar(50), 录入人姓名 nvarchar(50),
  录入时间 datetime, 问题内容 nvarchar(2000), 隐患级别 nvarchar(20), 整改措施 nvarchar(2000), 整改状态 nvarchar(20), 整改期限 datetime);
CREATE TABLE 执法检查附件资料 (ID int IDENTITY PRIMARY KEY, 执法检查ID nvarchar(50), 文件名称 nvarchar(200), 文件路径 nvarchar(300),
  文件类型 nvarchar(20), 录入人 nvarchar(50), 录入人姓名 nvarchar(50), 录入时间 datetime, 字年 nvarchar(10), 字月 nvarchar(10),
  字号 nvarchar(20), 是否可操作 nvarchar(10), 地区简称 nvarchar(20));
CREATE TABLE 执法检查文书配置 (执法环节 nvarchar(50), 文书名称 nvarchar(100), 文书路径 nvarchar(300));
CREATE TABLE 行政处罚大类 (编号 nvarchar(50), 名称 nvarchar(200));
CREATE TABLE 行政处罚小类 (编号 nvarchar(50), 父类编号 nvarchar(50), 处罚规定 nvarchar(500), 处罚内容 nvarchar(2000));

CREATE TABLE 监管行业 (行业名称 nvarchar(100), 类型 nvarchar(10), 所属行业 nvarchar(100), 排序 int);
CREATE TABLE 履职监管企业列表 (id int IDENTITY PRIMARY KEY, 单位代码 nvarchar(50), userid nvarchar(50), inserttime datetime);
CREATE TABLE 履职监管企业检查记录 (id nvarchar(50) PRIMARY KEY, 单位代码 nvarchar(50), 履职监管企业列表id nvarchar(50),
  录入人 nvarchar(50), 录入时间 datetime,
  检查时间 datetime DEFAULT CURRENT_TIMESTAMP, 检查日期 datetime GENERATED ALWAYS AS (CAST(检查时间 AS DATE)));
CREATE TABLE 履职监管企业检查人 (id int IDENTITY PRIMARY KEY, 检查记录id nvarchar(50), userid nvarchar(50), inserttime datetime);
CREATE TABLE 履职监管企业检查隐患 (id int IDENTITY PRIMARY KEY, 检查记录id nvarchar(50), 检查内容 nvarchar(2000), 隐患级别 nvarchar(20),
  限期整改时间 datetime, 是否整改完成 nvarchar(10), 整改完成时间 datetime, 整改情况 nvarchar(2000));

CREATE ALIAS IF NOT EXISTS IDENT_CURRENT FOR "standin.Enforcement.identCurrent";
