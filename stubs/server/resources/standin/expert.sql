-- The expert area's tables (expert/**): profile, references, invitations, risk assessment, statistics.
SET SCHEMA spm3cz;

CREATE TABLE 专家人员管理 (编号 nvarchar(50) PRIMARY KEY, 姓名 nvarchar(50), 性别 nvarchar(10), 学历 nvarchar(50), 从事专业 nvarchar(100),
  专业技术职称 nvarchar(100), 身份证号码 nvarchar(50), 办公电话 nvarchar(50), 手机号码 nvarchar(50), 工作单位 nvarchar(100),
  所在地市 nvarchar(20), 所在区县 nvarchar(20), 单位地址 nvarchar(200), 专业特长 nvarchar(200), 专业组别 nvarchar(50),
  专业组别小类 nvarchar(50), 聘任级别 nvarchar(50), 使用范围 nvarchar(200));
CREATE TABLE 地市代码 (地市代码 nvarchar(20), 名称 nvarchar(50));
CREATE TABLE 区县代码 (区县代码 nvarchar(20), 名称 nvarchar(50), 代码 nvarchar(20), 序号 int);
CREATE TABLE 街道代码 (街道代码 nvarchar(20), 区县代码 nvarchar(20), 名称 nvarchar(50));

CREATE TABLE 专家选取条件管理 (id int IDENTITY PRIMARY KEY, 录入人 nvarchar(50), 录入时间 datetime, 技术服务类别 nvarchar(50),
  服务时间 datetime, 工作内容 nvarchar(500), 服务对象 nvarchar(200), 服务地点 nvarchar(200), 服务工作量 nvarchar(100),
  所需专家人数 int, 审核结果 nvarchar(20), 专家选取取消 nvarchar(10), 选派结果 nvarchar(20), 选派时间 datetime);
CREATE TABLE 专家人员选派管理 (id int IDENTITY PRIMARY KEY, 选择条件id nvarchar(50), 专家人员id nvarchar(50), 专家确认 nvarchar(20),
  备注 nvarchar(200), 费用 nvarchar(50), 考评等级 nvarchar(10));
CREATE TABLE 专家服务类别管理 (id int IDENTITY PRIMARY KEY, 服务类别 nvarchar(50), 所在地区 nvarchar(20), 单位 nvarchar(50), 费用 nvarchar(50));

CREATE TABLE 安全风险管理预防流程 (id int IDENTITY PRIMARY KEY, 项目类型 nvarchar(50), 服务对象 nvarchar(200), 项目实施时间 datetime,
  发起时间 datetime, 是否提交 nvarchar(10), 审核结果 nvarchar(20), 专家身份证号 nvarchar(500));
CREATE TABLE 安全保险安全生产检查流程 (id int IDENTITY PRIMARY KEY, 专家查勘id nvarchar(50), 检查单元类别 nvarchar(100), 检查单元名称 nvarchar(100),
  检查事项 nvarchar(200), 检查内容及标准 nvarchar(1000), 检查依据 nvarchar(500), 检查结果 nvarchar(20), 不符合理由 nvarchar(500),
  改善建议 nvarchar(500), 处罚标准 nvarchar(500), 检查表编号 nvarchar(50), 隐患等级 nvarchar(20), 整改情况 nvarchar(200),
  整改日期 datetime, 照片附件路径 nvarchar(200), 是否整改 nvarchar(10), 行业类别 nvarchar(50));
CREATE TABLE 安全保险隐患排查照片 (id int IDENTITY PRIMARY KEY, 隐患排查表id nvarchar(50), 检查照片路径 nvarchar(200));

CREATE TABLE 危化品 (id int IDENTITY PRIMARY KEY, CN编号 nvarchar(50), 品名 nvarchar(200), 别名 nvarchar(200), 危化品类别 nvarchar(100),
  UN编号 nvarchar(50), 类别 nvarchar(100), 备注 nvarchar(500), 年份 nvarchar(10));
CREATE TABLE 职业病危害因素 (id int IDENTITY PRIMARY KEY, 因素代码 nvarchar(50), 因素名称 nvarchar(200), 因素大类 nvarchar(100), 备注 nvarchar(500));
CREATE TABLE emergencyrescue (cid int IDENTITY PRIMARY KEY, name nvarchar(200), cnnum nvarchar(50), nickname nvarchar(200), type nvarchar(100),
  physicalproperty nvarchar(2000), harm nvarchar(2000), deal nvarchar(2000), distance nvarchar(500), firemeasure nvarchar(2000),
  firstaidmeasure nvarchar(2000));
