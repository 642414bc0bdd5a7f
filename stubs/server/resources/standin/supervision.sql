-- Tables of the supervision tab (综合监管, crashManager without honest): companies and their edit
-- right, the certificate tables of the permits and of one company one file, the hazardous-chemical,
-- occupational-hazard and permit-item catalogues, the document library and the penalty causes.
-- Columns as the app's SQL names them; a column that the app's joins name unqualified stays in one
-- table of the join only.

SET SCHEMA spm3cz;

CREATE TABLE 单位概况 (单位代码 nvarchar(50), 单位名称 nvarchar(200), 所在区县 nvarchar(20), 所在街道牌号 nvarchar(20),
  注册地址所在区县 nvarchar(20), 注册地址所在街道牌号 nvarchar(20), 管理机构级别 nvarchar(50), 填报单位名称 nvarchar(100),
  工商营业执照号 nvarchar(50), 注册地址 nvarchar(200), 经度 nvarchar(20), 纬度 nvarchar(20), 成立时间 datetime, 邮政编码 nvarchar(20),
  统一社会信用代码 nvarchar(50), 单位类型 nvarchar(50), 经济类型 nvarchar(50), 法定代表人 nvarchar(50), 法人手机 nvarchar(50),
  法人电话 nvarchar(50), 主要负责人 nvarchar(50), 主要负责人手机 nvarchar(50), 主要负责人办公电话 nvarchar(50), 单位负责人 nvarchar(50),
  单位电话 nvarchar(50), 安全负责人电话 nvarchar(50), 监管主行业大类 nvarchar(50), 监管主行业小类 nvarchar(50),
  监管副行业大类 nvarchar(50), 监管副行业小类 nvarchar(50), 行业类别 nvarchar(50), 行业大类 nvarchar(50), 行业中类 nvarchar(50),
  行业小类 nvarchar(50), 人员密集场所名称 nvarchar(100), 密集场所内人数 nvarchar(20), 注册资本 nvarchar(50), 固定资产总值 nvarchar(50),
  年销售收入 nvarchar(50), 部门联系人 nvarchar(50), 电子信箱 nvarchar(100), 部门联系人手机 nvarchar(50), 部门联系人电话 nvarchar(50),
  单位传真 nvarchar(50));
CREATE TABLE 区县代码 (区县代码 nvarchar(20), 名称 nvarchar(50), 序号 int, 地市代码 nvarchar(20));
CREATE TABLE 街道代码 (街道代码 nvarchar(20), 名称 nvarchar(50), 序号 int, 区县代码 nvarchar(20));
CREATE TABLE 用户模块 (UserID nvarchar(50), 模块名称 nvarchar(50), 环节名称 nvarchar(50));
CREATE TABLE 经济类型 (编号 int, 名称 nvarchar(50));
CREATE TABLE 企业注册类型 (代码 nvarchar(20), 名称 nvarchar(50), 父类 nvarchar(20));

CREATE TABLE 经营证书信息 (id int, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 登记编号 nvarchar(50), 证书编号 nvarchar(50),
  证书状态 nvarchar(20), 发证日期 datetime, 有效期起始日 datetime, 有效期终止日 datetime, 发证机关 nvarchar(100),
  许可经营范围 nvarchar(500), 单位负责人 nvarchar(50), 单位住所 nvarchar(200), 单位类型 nvarchar(50), 经营方式 nvarchar(50));
CREATE TABLE 生产单位信息 (id int, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 证书编号 nvarchar(50), 证书状态 nvarchar(20),
  发证日期 datetime, 有效期起始日 datetime, 有效期终止日 datetime, 发证机关 nvarchar(100), 许可范围 nvarchar(500),
  单位负责人 nvarchar(50), 单位地址 nvarchar(200), 经济类型 nvarchar(50));
CREATE TABLE 非煤矿山 (id int, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 所在区县 nvarchar(20), 所在街道 nvarchar(20),
  证书状态 nvarchar(20), 发证日期 datetime, 起始日期 datetime, 终止日期 datetime, 安全生产许可证编号 nvarchar(50),
  安全生产许可证发证机关 nvarchar(100), 主要负责人 nvarchar(50), 主要负责人电话 nvarchar(50), 经济类型 nvarchar(50),
  许可范围 nvarchar(500), 单位地址 nvarchar(200));
CREATE TABLE 烟花爆竹登记表 (ID int, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 证书状态 nvarchar(20), 发证日期 datetime,
  有效期 datetime, 许可证编号 nvarchar(50), 发证机关 nvarchar(100), 法定代表人 nvarchar(50), 门牌号码 nvarchar(200),
  经济类型 nvarchar(50), 经营方式 nvarchar(50), 存放量 nvarchar(50), 许可范围 nvarchar(500));
CREATE TABLE 职业危害许可证书 (id int, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 证书状态 nvarchar(20), 生成日期 datetime,
  有效期起始 datetime, 有效期终止 datetime, 证书编号 nvarchar(50), 发文部门 nvarchar(100), 主要负责人 nvarchar(50),
  企业类型 nvarchar(50), 许可范围 nvarchar(500), 注册地址 nvarchar(200));
CREATE TABLE 使用证书信息 (id int, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 证书状态 nvarchar(20), 发证日期 datetime,
  有效期起始日 datetime, 有效期终止日 datetime, 证书编号 nvarchar(50), 发证机关 nvarchar(100), 许可范围 nvarchar(500),
  单位负责人 nvarchar(50), 单位地址 nvarchar(200), 单位类型 nvarchar(50));
CREATE TABLE 安全生产标准化证书 (id int, 机构代码 nvarchar(50), 企业名称 nvarchar(200), 证书状态 nvarchar(20), 发证日期 datetime,
  有效期限 datetime, 标准化证书编号 nvarchar(50), 标准化等级 nvarchar(20), 所属行业 nvarchar(50), 证书颁发单位名称 nvarchar(100));
CREATE TABLE 教育培训证书 (ID int, 单位代码 nvarchar(50), 证书状态 nvarchar(20), 姓名 nvarchar(50), 性别 nvarchar(10),
  身份证号 nvarchar(20), 出生日期 nvarchar(20), 学历 nvarchar(20), 联系电话 nvarchar(50), 工作单位 nvarchar(200),
  单位类型 nvarchar(50), 资格类型 nvarchar(50), 证号编号 nvarchar(50), 发证日期 datetime, 培训时间 datetime, 考核日期 datetime,
  发证机关 nvarchar(100));
CREATE TABLE 企业一表单式 (id int, 单位代码 nvarchar(50), 证书状态 nvarchar(20));

CREATE TABLE 危化品 (CN编号 nvarchar(20), 品名 nvarchar(100), 别名 nvarchar(200), UN编号 nvarchar(20), 类别 nvarchar(50),
  危化品类别 nvarchar(50), 备注 nvarchar(200), 年份 nvarchar(10));
CREATE TABLE 职业病危害因素 (id int, 因素代码 nvarchar(20), 因素名称 nvarchar(100), 因素大类 nvarchar(50), 备注 nvarchar(200));
CREATE TABLE 职业危害许可物品名录 (id int, 名称 nvarchar(100), 英文名称 nvarchar(100), CAS nvarchar(50), [PC-TWA] nvarchar(20),
  [PC-STE] nvarchar(20), 物品类型 nvarchar(50), 使用状态 nvarchar(20));
CREATE TABLE 文件库 (id int IDENTITY PRIMARY KEY, 文件名称 nvarchar(200), 文件编号 nvarchar(100), 发布日期 datetime,
  文件类型 nvarchar(50), 文件路径 nvarchar(200), 文件格式 nvarchar(20), 发布类型 nvarchar(20), 发布内容 nvarchar(4000),
  发布对象 nvarchar(50));

CREATE TABLE 行政法律 (id int, 法律名称 nvarchar(200), 法律类型 nvarchar(50), 发布机关 nvarchar(100), 编号 nvarchar(50),
  状态 nvarchar(20));
CREATE TABLE 行政案由 (id int, 序号 nvarchar(20), 行政法律id int, 编号 nvarchar(50), 权力名称 nvarchar(200),
  法律规定 nvarchar(2000), 权力依据 nvarchar(2000), 维护时间 datetime);
CREATE TABLE 行政处罚自由裁量 (id int, 行政案由id nvarchar(20), 种类 nvarchar(50), 情形 nvarchar(500), 标准 nvarchar(500));
