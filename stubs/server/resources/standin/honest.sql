-- Company safety records (crashManager/honest): the 企业一表单式 tables and the others that this part's SQL
-- names, with the columns it names. Read only: the app never writes them. v_yabazm is a view on the
-- server; here a table with the columns that the app reads from it.

SET SCHEMA spm3cz;

CREATE TABLE 企业一表单式 (id int PRIMARY KEY, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 证书状态 nvarchar(20), 审核时间 datetime,
  申报日期 datetime, 企业性质 nvarchar(50), 企业规模 nvarchar(20), 企业地址所在区县 nvarchar(20), 企业地址所在街道 nvarchar(20),
  企业地址所在村委 nvarchar(20), 企业地址 nvarchar(200), 监管行业大类 nvarchar(200), 监管行业小类 nvarchar(500), 化工行业大类 nvarchar(200),
  化工行业小类 nvarchar(500), 企业注册资本 nvarchar(50), 营业收入 nvarchar(50), 生产厂区占地面积 nvarchar(50), 建筑面积 nvarchar(50),
  资产总额 nvarchar(50), 所属行业大类 nvarchar(20), 所属行业中类 nvarchar(20), 所属行业小类 nvarchar(20), 所属行业子类 nvarchar(20),
  经营范围 nvarchar(500), 主要生产工艺 nvarchar(500), 厂房性质 nvarchar(50), 是否存在一厂多照 nvarchar(10), 法定代表人 nvarchar(50),
  法定代表人手机 nvarchar(50), 主要负责人 nvarchar(50), 主要负责人手机 nvarchar(50), 安全生产管理人员 nvarchar(50),
  安全生产管理人员手机 nvarchar(50), 从业人员总数 nvarchar(20), 生产职工总数 nvarchar(20), 是否配备管理机构 nvarchar(10),
  安全生产机构管理名称 nvarchar(100), 安全管理人员专职 nvarchar(20), 安全管理人员兼职 nvarchar(20), 安全总监执行 nvarchar(10),
  安全总监执行人员 nvarchar(50), 是否存在三同时信息 nvarchar(10), 是否列入化工行业 nvarchar(10), 是否使用危化品 nvarchar(10),
  是否存在危化品储罐 nvarchar(10), 是否存在危化品仓库 nvarchar(10), 是否存在危化品输送管道 nvarchar(10), 是否存在重大危险源 nvarchar(10),
  是否涉及危险工艺 nvarchar(10), 是否存在危险作业 nvarchar(10), 涉及危险作业 nvarchar(200), 涉及八大危险作业 nvarchar(200),
  是否存在工贸危险作业 nvarchar(10), 工贸危险作业内容 nvarchar(200), 风险等级 nvarchar(20), 是否存在危险化学品特种作业 nvarchar(10),
  是否发生过危化品事故 nvarchar(10), 是否存在有限空间 nvarchar(10), 是否涉氨制冷 nvarchar(10), 是否涉及可燃粉尘 nvarchar(10),
  是否涉及金属冶炼 nvarchar(10), 是否存在特种作业 nvarchar(10), 特种作业工种 nvarchar(200), 经办人 nvarchar(50), 经办人手机 nvarchar(50),
  申报提醒 nvarchar(200), 营业执照附件路径 nvarchar(200), 承诺书附件路径 nvarchar(200));
CREATE TABLE 企业一表单式一厂多照 (id int PRIMARY KEY, 企业一表单式id int, 企业名称 nvarchar(200), 法人代表 nvarchar(50), 营业执照路径 nvarchar(200));
CREATE TABLE 企业一表单式证书备案 (id int PRIMARY KEY, 企业一表单式id int, 证书名称 nvarchar(100), 证书附件路径 nvarchar(200));
CREATE TABLE 企业一表单式审核记录 (id int PRIMARY KEY, 申请表id int, 审核人员 nvarchar(50), 审核时间 datetime, 审核结果 nvarchar(50));

CREATE TABLE 区县代码 (区县代码 nvarchar(20), 名称 nvarchar(50), 序号 int, 地市代码 nvarchar(20));
CREATE TABLE 街道代码 (街道代码 nvarchar(20), 区县代码 nvarchar(20), 名称 nvarchar(50), 序号 int);
CREATE TABLE 村代码 (村代码 nvarchar(20), 名称 nvarchar(50));
CREATE TABLE 监管行业 (行业名称 nvarchar(100), 类型 nvarchar(10), 所属行业 nvarchar(100), 排序 int);
CREATE TABLE 国民经济行业分类 (代码 nvarchar(20), 名称 nvarchar(100));
CREATE TABLE 单位概况 (单位代码 nvarchar(50), 单位名称 nvarchar(200), 统一社会信用代码 nvarchar(50), 工商营业执照号 nvarchar(50),
  注册资本单位 nvarchar(20), 上年固定资产净值 nvarchar(50), 邮政编码 nvarchar(20), 经济类型 nvarchar(50), 经度 nvarchar(20), 纬度 nvarchar(20),
  安全生产标准化等级 nvarchar(20), 标准化有效期起始日 datetime, 标准化有效期终止日 datetime, 主管单位序列号 nvarchar(50),
  注册地址所在区县 nvarchar(20), 注册地址所在街道牌号 nvarchar(20));

CREATE TABLE 教育培训证书 (id int PRIMARY KEY, 单位代码 nvarchar(50), 姓名 nvarchar(50), 性别 nvarchar(10), 学历 nvarchar(20), 职称 nvarchar(50),
  身份证号 nvarchar(50), 证号编号 nvarchar(50), 单位类型 nvarchar(50), 资格类型 nvarchar(50), 作业类别 nvarchar(50), 准操项目 nvarchar(100),
  培训时间 datetime, 发证机关 nvarchar(100), 考核日期 datetime, 取证考核日期 datetime, 培训中心 nvarchar(100), 班级 nvarchar(50), 证书状态 nvarchar(20));
CREATE TABLE v_yabazm (id int PRIMARY KEY, 单位代码 nvarchar(50), 区 nvarchar(20), 字 nvarchar(20), 备案文号 nvarchar(50), 编号 nvarchar(50),
  生成日期 datetime, 证书状态 nvarchar(20));
CREATE TABLE 职业危害准予备案回执 (id int PRIMARY KEY, 申请表id int, 单位代码 nvarchar(50), 区 nvarchar(20), 字 nvarchar(20), 备案文号 nvarchar(50),
  编号 nvarchar(50), 申请书类型 nvarchar(50), 申请类型 nvarchar(50), 生成日期 datetime, 证书状态 nvarchar(20));
CREATE TABLE 危化品从业单位重大危险源备案 (备案id int);
CREATE TABLE 职业危害 (id int PRIMARY KEY);
CREATE TABLE 安全生产标准化证书 (id int PRIMARY KEY, 机构代码 nvarchar(50), 企业名称 nvarchar(200), 所在区县 nvarchar(50), 所在乡镇 nvarchar(50),
  所属行业 nvarchar(100), 所属专业 nvarchar(100), 标准化等级 nvarchar(20), 标准化证书编号 nvarchar(50), 评审组织单位名称 nvarchar(100),
  评审单位名称 nvarchar(100), 证书颁发单位名称 nvarchar(100), 有效期限 datetime, 发证日期 datetime, 证书状态 nvarchar(20));
CREATE TABLE 化工生产企业主要负责人安全生产履职情况报告 (id int PRIMARY KEY, 单位代码 nvarchar(50), 申报状态 nvarchar(20), 是否涉及危化品 nvarchar(10),
  送达时间 datetime);
CREATE TABLE 化工生产企业主要负责人安全生产履职情况报告_危化品 (id int PRIMARY KEY, sqbid int, 危化品表id int, 最大储存量 nvarchar(50));
CREATE TABLE emergencyrescue (cid int, name nvarchar(100), cnnum nvarchar(50));
CREATE TABLE 化工生产企业主要负责人安全生产履职情况报告_工艺 (id int PRIMARY KEY, sqbid int, 工艺表id int, 岗位操作人数 nvarchar(20), 套数 nvarchar(20),
  完成时间 datetime);
CREATE TABLE 重点监管危险化工工艺 (id int PRIMARY KEY, 工艺名称 nvarchar(100));

CREATE TABLE 三同时信息 (id int PRIMARY KEY, 企业一表单式id int, 项目 nvarchar(200), 安全评价设计单位 nvarchar(200), 评价时间 datetime);
CREATE TABLE 企业一表单式危化品 (id int PRIMARY KEY, 企业一表单式id int, 危化品名称 nvarchar(100), 危化品类别 nvarchar(100), 年使用量 nvarchar(50),
  最大使用量 nvarchar(50), 上报类型 nvarchar(50));
CREATE TABLE 企业一表单式危化品储罐 (id int PRIMARY KEY, 企业一表单式id int, 贮罐区编号 nvarchar(50), 贮罐区名称 nvarchar(100), 贮罐区面积 nvarchar(50),
  罐间最小距离 nvarchar(50), 贮罐个数 nvarchar(20), 具体位置 nvarchar(200), 是否构成重大危险源 nvarchar(10), 重大危险源等级 nvarchar(20),
  所处功能区 nvarchar(100), 罐区平面布置图 nvarchar(200), 贮罐区位置经度 nvarchar(20), 贮罐区位置纬度 nvarchar(20), 危险源图片附件路径 nvarchar(200));
CREATE TABLE 企业一表单式贮罐信息 (id int PRIMARY KEY, 企业一表单式危化品储罐id int, 贮罐序号 nvarchar(20), 贮存危险物质 nvarchar(100),
  贮罐容量 nvarchar(50), 危险物质最大储存量 nvarchar(50), 贮罐形状 nvarchar(50), 是否为压力容器 nvarchar(10), 压力等级 nvarchar(20), 贮罐材质 nvarchar(50));
CREATE TABLE 企业一表单式危化品仓库 (id int PRIMARY KEY, 企业一表单式id int, 库区编号 nvarchar(50), 库区名称 nvarchar(100), 具体位置 nvarchar(200),
  所处环境功能区 nvarchar(100), 占地面积 nvarchar(50), 库房个数 nvarchar(20), 危险源图片 nvarchar(200), 所在位置经度 nvarchar(20), 所在位置纬度 nvarchar(20));
CREATE TABLE 企业一表单式危化品仓库库房信息 (id int PRIMARY KEY, 企业一表单式危化品仓库id int, 库房序号 nvarchar(20), 库房名称 nvarchar(100),
  库房层数 nvarchar(20), 库房结构 nvarchar(50), 设计使用年限 nvarchar(20), 竣工时间 datetime, 占地面积 nvarchar(50), 有无防火墙 nvarchar(10),
  经度 nvarchar(20), 纬度 nvarchar(20));
CREATE TABLE 企业一表单式危化品仓库贮存物质信息 (id int PRIMARY KEY, 企业一表单式危化品仓库id int, 贮存物质 nvarchar(100), 包装形式 nvarchar(50),
  日常最大贮存量 nvarchar(50));
CREATE TABLE 企业一表单式是否存在危化品输送管道 (id int PRIMARY KEY, 企业一表单式id int, 管道物料名称 nvarchar(100), 输送介质 nvarchar(100),
  起点 nvarchar(200), 主管道管径 nvarchar(50), 终点 nvarchar(200), 长度 nvarchar(50), 穿越公共区域名称 nvarchar(200), 是否压力管道 nvarchar(10),
  操作压力 nvarchar(50), 设计压力 nvarchar(50), 介质状态 nvarchar(20), 输送能力 nvarchar(50), 目前状态 nvarchar(50), 架设方式 nvarchar(50),
  监控措施 nvarchar(200));
CREATE TABLE 企业一表单式重大危险源 (id int PRIMARY KEY, 企业一表单式id int, 单位代码 nvarchar(50), 危险源单元名称 nvarchar(100),
  重大危险源级别 nvarchar(20), 涉及单元 nvarchar(100));
CREATE TABLE 企业一表单式重点监管危化工艺 (id int PRIMARY KEY, 企业一表单式id int, 单位代码 nvarchar(50), 单元名称 nvarchar(100), 重点监管工艺 int,
  生产场所位置经度 nvarchar(20), 生产场所位置纬度 nvarchar(20), 具体位置 nvarchar(200), 正常当班人数 nvarchar(20), 危险源图片附件路径 nvarchar(200),
  是否构成重大危险源 nvarchar(10), 重大危险源等级 nvarchar(20), 危险化工工艺流程简介 nvarchar(1000), [单元内主要装置、设施及生产（储存） 规模] nvarchar(500),
  危险化工工艺的危险性描述 nvarchar(1000), 重点监控的工艺参数 nvarchar(500), 安全控制的基本要求 nvarchar(1000), 宜采用的控制方式 nvarchar(500));
CREATE TABLE 重点监管危险化工工艺目录 (id int PRIMARY KEY, 危险化工工艺名称 nvarchar(100));
CREATE TABLE 企业一表单式生产场所存放物质信息 (id int PRIMARY KEY, 企业一表单式重点监管危化工艺id int, 单位代码 nvarchar(50), 贮存物质 nvarchar(100),
  存贮量 nvarchar(50), 最大储存量 nvarchar(50));
CREATE TABLE 企业一表单式特种作业 (id int PRIMARY KEY, 企业一表单式id int, 姓名 nvarchar(50), 身份证号 nvarchar(50), 作业工种 nvarchar(100),
  证件编号 nvarchar(50), 取证日期 datetime, 有效期限 datetime, 发证机关 nvarchar(100));
CREATE TABLE 企业一表单式危化品事故情况信息 (id int PRIMARY KEY, 企业一表单式id int, 事故名称 nvarchar(200), 事故时间 datetime, 死亡人数 nvarchar(20),
  工伤人数 nvarchar(20), 财产损失 nvarchar(50), 事故类型 int, 直接原因 nvarchar(500), 间接原因 nvarchar(500), 事故简要经过 nvarchar(1000));
CREATE TABLE 企业一表单式事故类型 (id int PRIMARY KEY, 事故名称 nvarchar(100));
CREATE TABLE 企业一表单式是否存在有限空间 (id int PRIMARY KEY, 企业一表单式id int, 有限空间名称 nvarchar(100), 有限空间位置 nvarchar(200),
  有限空间行业类别 int, 有限空间种类 int, 危险危害因素名称 int, 空间大小 nvarchar(50), 作业频次 nvarchar(50), 防范措施 nvarchar(500),
  应急措施 nvarchar(500), 配备的防护和应急装备 nvarchar(500));
CREATE TABLE 企业一表单式有限空间目录 (id int PRIMARY KEY, 行业名称 nvarchar(100));
CREATE TABLE 企业一表单式有限空间危险因素分类 (id int PRIMARY KEY, 名称 nvarchar(100));
CREATE TABLE 企业一表单式涉氨制冷 (id int PRIMARY KEY, 企业一表单式id int, 涉氨制冷系统名称 nvarchar(100), 用途 nvarchar(100), 仓储总立方数 nvarchar(50),
  装置所在位置 nvarchar(200), 与周边建筑物场所间距 nvarchar(50), 周边环境 nvarchar(200), 空调系统 nvarchar(100),
  快速冻结装置是否设置在单独作业间 nvarchar(10), 作业人数 nvarchar(20), 是否构成重大危险源 nvarchar(10),
  是否经有相应资质的单位设计施工建设 nvarchar(10), 设计氨总储存能力 nvarchar(50), 实际氨总储存能力 nvarchar(50), 液氨储罐数量 nvarchar(20),
  单冻机数量 nvarchar(20), 贮氨器总容量 nvarchar(50), 设计单位 nvarchar(100), 建设单位 nvarchar(100), 投产日期 datetime);
CREATE TABLE 企业一表单式是否涉及可燃粉尘 (id int PRIMARY KEY, 企业一表单式id int, 粉尘名称 nvarchar(100), 粉尘类型 nvarchar(50), 涉粉车间名称 nvarchar(100),
  主要产品 nvarchar(200), 粉尘作业人员最大数量 nvarchar(20), 当班直接从事粉尘作业人员数量 nvarchar(20), 涉粉工位数 nvarchar(20), 粉尘燃爆性 nvarchar(50),
  车间建筑结构 nvarchar(50), 车间建筑材料 nvarchar(50), 除尘设备类型 nvarchar(100), 危险区域划分 nvarchar(100));
CREATE TABLE 企业一表单式是否涉及金属冶炼 (id int PRIMARY KEY, 企业一表单式id int, 行业分类 nvarchar(100), 主要生产工艺 nvarchar(500),
  是否存在煤气作业 nvarchar(10), 是否设有煤气防护站 nvarchar(10), 煤气区域从业人员数 nvarchar(20), 煤气作业人员数 nvarchar(20),
  持煤气特种作业证上岗人员数 nvarchar(20));
CREATE TABLE 企业一表单金属冶炼主要产品 (id int PRIMARY KEY, 主表id int, 产品名称 nvarchar(100), 年产量 nvarchar(50));
CREATE TABLE 企业一表单式金属冶炼主要设备 (id int PRIMARY KEY, 主表id int, 设备名称 nvarchar(100), 设备型号 nvarchar(50), 数量 nvarchar(20), 购置年份 nvarchar(20));

CREATE TABLE 经营证书信息 (id int PRIMARY KEY, 单位名称 nvarchar(200), 单位住所 nvarchar(200), 单位负责人 nvarchar(50), 单位类型 nvarchar(50),
  登记编号 nvarchar(50), 发证机关 nvarchar(100), 经营方式 nvarchar(50), 有效期起始日 datetime, 有效期终止日 datetime, 发证日期 datetime,
  许可经营范围 nvarchar(500), 证书类型经营品种 nvarchar(500), 证书类型储存设施 nvarchar(200));
CREATE TABLE 生产单位信息 (id int PRIMARY KEY, 单位名称 nvarchar(200), 单位地址 nvarchar(200), 单位负责人 nvarchar(50), 经济类型 nvarchar(50),
  证书编号 nvarchar(50), 发证机关 nvarchar(100), 有效期起始日 datetime, 有效期终止日 datetime, 发证日期 datetime, 许可范围 nvarchar(500));
CREATE TABLE 使用证书信息 (id int PRIMARY KEY, 单位名称 nvarchar(200), 单位地址 nvarchar(200), 单位负责人 nvarchar(50), 单位类型 nvarchar(50),
  证书编号 nvarchar(50), 发证机关 nvarchar(100), 有效期起始日 datetime, 有效期终止日 datetime, 发证日期 datetime, 许可范围 nvarchar(500));
CREATE TABLE 非煤矿山 (id int PRIMARY KEY, 单位名称 nvarchar(200), 单位地址 nvarchar(200), 主要负责人 nvarchar(50), 经济类型 nvarchar(50),
  安全生产许可证编号 nvarchar(50), 安全生产许可证发证机关 nvarchar(100), 起始日期 datetime, 终止日期 datetime, 发证日期 datetime, 许可范围 nvarchar(500));
CREATE TABLE 建设项目准予决定书 (id int PRIMARY KEY, 建设项目名称 nvarchar(200), 建设项目类型 nvarchar(50), 建设单位名称 nvarchar(200),
  建设项目地址 nvarchar(200), 许可文书名称 nvarchar(100), 许可文书编号 nvarchar(50), 许可日期 datetime, 范围 nvarchar(500), 涉及的危化品 nvarchar(500));
CREATE TABLE 烟花爆竹登记表 (id int PRIMARY KEY, 单位代码 nvarchar(50), 单位名称 nvarchar(200), 法定代表人 nvarchar(50), 负责人 nvarchar(50),
  单位类型 nvarchar(50), 经济类型 nvarchar(50), 经营方式 nvarchar(50), 经营地 nvarchar(200), 储存地 nvarchar(200), 许可范围 nvarchar(200),
  存放量 nvarchar(20), 许可证编号 nvarchar(50), 发证机关 nvarchar(100), 有效期起始 datetime, 有效期 datetime, 发证日期 datetime, 县 nvarchar(20),
  街道 nvarchar(20));
CREATE TABLE 烟花爆竹许可文书 (id int PRIMARY KEY, 申请表id int, 单位代码 nvarchar(50), 文书名称 nvarchar(50), 申请书类型 nvarchar(50), 字 nvarchar(20),
  编号 nvarchar(50), 区 nvarchar(20));
