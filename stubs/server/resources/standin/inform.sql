-- Tables of the inform screens (notices, accident flash reports, the hazard-complaint workflow):
-- each table and column that their SQL names, types plain.

SET SCHEMA spm3cz;

CREATE TABLE ggl (id int IDENTITY PRIMARY KEY, 标题 nvarchar(200), 公告栏 nvarchar(4000), areaid nvarchar(50), 信息来源 nvarchar(100),
  添加人员 nvarchar(50), 日期 datetime, 类型 nvarchar(20));

CREATE TABLE 区县代码 (区县代码 nvarchar(20), 地市代码 nvarchar(20), 名称 nvarchar(50), 序号 int);
CREATE TABLE 街道代码 (街道代码 nvarchar(20), 区县代码 nvarchar(20), 名称 nvarchar(50), 序号 int);
CREATE TABLE 用户模块 (UserID nvarchar(50), 模块名称 nvarchar(50), 环节名称 nvarchar(50));
CREATE TABLE 短信发送 (id int IDENTITY PRIMARY KEY, 发送内容 nvarchar(500), 接收人手机 nvarchar(50), 生成日期 datetime, 录入用户 nvarchar(50),
  状态 nvarchar(10));

CREATE TABLE 事故信息快报 (id nvarchar(50), 通报单位 nvarchar(100), 通报人 nvarchar(50), 联系电话 nvarchar(50), 发生日期 datetime,
  发生时分 nvarchar(20), 事故发生所在区县 nvarchar(20), 事故发生所在街道 nvarchar(20), 事故发生所在地址 nvarchar(200), 事故发生地点 nvarchar(200),
  事故发生单位 nvarchar(100), 死亡人数 nvarchar(10), 失踪或下落不明人数 nvarchar(10), 受伤人数 nvarchar(10), 事故类型 nvarchar(50),
  管理分类 nvarchar(50), 事故概况 nvarchar(1000), 快报录入时间 datetime, 状态 nvarchar(10), 事故编码 nvarchar(50), 企业性质 nvarchar(20),
  是否提交 nvarchar(10), 提交人 nvarchar(50), 提交时间 datetime, 是否删除 nvarchar(10), 事故快报流向 nvarchar(10));

CREATE TABLE 举报投诉 (id nvarchar(50), 举报人姓名 nvarchar(20), 姓名 nvarchar(50), 举报类别 nvarchar(20), 举报人电话 nvarchar(50),
  举报人地址 nvarchar(200), 举报日期 datetime, 隐患所在地区县 nvarchar(20), 隐患所在地街道 nvarchar(20), 隐患所在地地址 nvarchar(200),
  举报单位 nvarchar(200), 行业分类 nvarchar(50), 隐患类型 nvarchar(50), 举报投诉内容 nvarchar(2000), 接待部门 nvarchar(100),
  接待人 nvarchar(50), 接待日期 datetime, 回复日期 datetime, 回复情况 nvarchar(1000), 录入用户 nvarchar(50), 录入时间 datetime,
  区 nvarchar(10), 字 nvarchar(10), 编号 int, 举报编号 nvarchar(50), 数据流向 nvarchar(50), 是否提交 nvarchar(10), 提交时间 datetime,
  审核期限 datetime, 部门待审人员 nvarchar(50), 申报状态 nvarchar(50), 审核时间 datetime, 部门审核意见 nvarchar(1000),
  部门审核退回意见 nvarchar(1000), 部门不予受理理由 nvarchar(200), 领导待批人员 nvarchar(50), 领导签批时间 datetime,
  领导审核意见 nvarchar(1000), 不予受理意见 nvarchar(200), 工作待派人员 nvarchar(50), 是否派单 nvarchar(10), 派单时间 datetime,
  核查办理人员 nvarchar(50), 核查办理部门 nvarchar(100), 核查结果 nvarchar(1000), 核查反馈时间 datetime, 办理状态 nvarchar(10),
  办结日期 datetime, 承办部门 nvarchar(100), 答复情况 nvarchar(1000), 举报人意见 nvarchar(1000));
CREATE TABLE 处理流程 (id nvarchar(50), 申请表id nvarchar(50), 申请书类型 nvarchar(50), 到达时间 datetime, 处理时间 datetime,
  处理人员 nvarchar(50), 处理结果 nvarchar(100), 许可环节 nvarchar(50), 单位代码 nvarchar(50));
CREATE TABLE 我的工作 (id int IDENTITY PRIMARY KEY, 事项名称 nvarchar(100), 单位名称 nvarchar(200), 单位代码 nvarchar(50),
  当前环节 nvarchar(50), 到达时间 datetime, 时间提醒 datetime, 申请表id nvarchar(50), 申请书类型 nvarchar(50), 是否办理 nvarchar(10),
  用户代码 nvarchar(50), 是否许可 nvarchar(10), 模块名称 nvarchar(50), 录入用户 nvarchar(50), 录入时间 datetime);
CREATE TABLE 节假日管理 (id int IDENTITY PRIMARY KEY, 节假日日期 datetime);
CREATE TABLE 行政复议诉讼部门 (地区代码 nvarchar(20), 发证机关 nvarchar(100));
