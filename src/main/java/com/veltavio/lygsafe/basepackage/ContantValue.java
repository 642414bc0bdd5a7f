/*
 * Holds fixed lookup tables as interface constants: a two-level supplies category list, several
 * safety and traffic sign sets that pair image file names with display labels, and six safety
 * expert groups with their members. The tables are linked only by array position, so an index
 * chosen in one array is used to read the matching entry in its partner array. Row i of
 * yjChildGroup lists the members of yjGroup[i], each member packed into one comma-separated string
 * that callers split into name, unit, title and specialty.
 */
package com.veltavio.lygsafe.basepackage;

/**
 * The constants are implicitly public, static and final, so callers can read them as
 * ContantValue.suppliesFirst or through an implementing class; the interface declares no methods.
 */
public interface ContantValue {
    /**
     * 物资信息
     */
    String[] suppliesFirst = {"全部", "工程机械类", "交通运输类",
            "防护用品类", "通讯类", "救生类", "消防器材类", "应急器具类", "医疗救护类", "环境监测类", "气象监测类", "社会安全类",
            "海上救援类", "危化救援类", "电力救援类", "防汛防台类", "其它"};

    /**
     * Row i holds the second-level items for suppliesFirst[i], so both arrays must keep 17 entries
     * in the same order, and a new category needs a row at the matching position. Each real
     * category row starts with "全部" at index 0, so a sub-index of 0 is the all-items choice; for
     * example suppliesSecond[1][1] is "汽车吊". The first row, for the leading "全部", and the last
     * row, for "其它", hold a single empty string rather than nothing, so their length is 1 and
     * index 0 can always be read.
     */
    String[][] suppliesSecond = {
            {""},
            {"全部", "汽车吊", "叉车", "装载机", "挖掘机", "推土机"},
            {"全部", "危化品槽罐车", "自卸车", "农用车", "大型客车", "中型客车", "运输船"},
            {"全部", "空气呼吸器", "防毒面具", "防护靴", "消防服", "防化服"},
            {"全部", "防暴型对讲机", "普通对讲机", "海事通讯设备", "喊话器"},
            {"全部", "救生衣", "救生圈", "救生艇"},
            {"全部", "消防车", "灭火器", "灭火弹", "消防登高云梯车"},
            {"全部", "危化品堵漏器具", "液压扩张器", "吸油机", "抽水机", "切割机", "破拆工具"},
            {"全部", "医疗救护车", "监测仪器", "医疗器械", "应急药品", "特种医疗救护装备"},
            {"全部", "环境监测车辆", "监测和分析仪器", "可燃气体浓度检测仪", "数字式粉尘测定仪", "多功能超声频谱仪"},
            {"全部", "气象监测车", "风速风向仪"},
            {"全部", "公安指挥车", "警车", "巡逻艇", "防护眼镜", "滤毒口罩", "警戒带"},
            {"全部", "海巡艇", "救生衣", "救生圈", "救生艇"},
            {"全部", "围油栏", "液体抽吸泵", "消拖轮", "有毒物资密封桶", "清污船", "下水道阻流袋", "集污袋", "便携式可燃气体报警仪", "工业毒气侦毒箱", "安全组合工具箱", "便携式五金工具组合", "吸油毡"},
            {"全部", "电力抢修车辆", "抢修器材工具"},
            {"全部", "黄沙", "水泥", "石子", "铁铲", "草包", "绳索"},
            {""}
    };


    //消防安全图片
    String[] array = {"fire01.jpg", "fire02.jpg", "fire03.jpg", "fire04.jpg", "fire05.jpg", "fire06.jpg", "fire07.jpg",
            "fire08.jpg", "fire09.jpg", "fire10.jpg", "fire11.jpg", "fire12.jpg", "fire13.jpg", "fire14.jpg",
            "fire15.jpg", "fire16.jpg", "fire17.jpg", "fire18.jpg", "fire19.jpg", "fire20.jpg", "fire21.jpg",
            "fire22.jpg", "fire23.jpg", "fire24.jpg", "fire25.jpg", "fire26.jpg"};

    /**
     * Label i names the image array[i], and both arrays hold 26 entries, so "禁止吸烟" goes with
     * "fire01.jpg" and array1[25] with "fire26.jpg". Reordering one array without the other
     * mismatches every pair after the change.
     */
    String[] array1 = {"禁止吸烟", "禁止烟火", "禁止带火种", "禁止用水灭火", "禁止放易燃物", "禁止启动", "禁止合闸",
            "禁止转动", "禁止触摸", "禁止跨越", "禁止攀登", "禁止跳下", "禁止入内", "禁止停留",
            "禁止通行", "禁止靠近", "禁止乘人", "禁止堆放", "禁止抛物", "禁止戴手套", "禁止穿化纤衣服",
            "禁止穿带钉鞋", "禁止饮用", "易燃气体", "易燃液体", "易燃固体"};

    /**
     * Image names yellow01.jpg to yellow28.jpg, read by the same index as array11; both arrays
     * hold 28 entries.
     */
    String[] array10 = {"yellow01.jpg", "yellow02.jpg", "yellow03.jpg", "yellow04.jpg", "yellow05.jpg", "yellow06.jpg", "yellow07.jpg",
            "yellow08.jpg", "yellow09.jpg", "yellow10.jpg", "yellow11.jpg", "yellow12.jpg", "yellow13.jpg", "yellow14.jpg",
            "yellow15.jpg", "yellow16.jpg", "yellow17.jpg", "yellow18.jpg", "yellow19.jpg", "yellow20.jpg", "yellow21.jpg",
            "yellow22.jpg", "yellow23.jpg", "yellow24.jpg", "yellow25.jpg", "yellow26.jpg", "yellow27.jpg", "yellow28.jpg"};


    /**
     * Labels for array10 by position, starting with "注意安全" for "yellow01.jpg"; the count has to
     * stay at 28 to match.
     */
    String[] array11 = {"注意安全", "当心火灾", "当心爆炸", "当心腐蚀", "当心中毒", "当心感染", "当心触电",
            "当心电缆", "当心机械伤人", "当心伤手", "当心扎脚", "当心吊物", "当心坠落", "当心落物",
            "当心坑洞", "当心烫伤", "当心弧光", "当心塌方", "当心冒顶", "当心瓦斯", "当心电离辐射",
            "当心裂变物质", "当心激光", "当心微波", "当心车辆", "当心火车", "当心滑跌", "当心绊倒"};


    /**
     * Twelve images, blue01.jpg to blue12.jpg, paired index for index with array21.
     */
    String[] array20 = {"blue01.jpg", "blue02.jpg", "blue03.jpg", "blue04.jpg", "blue05.jpg", "blue06.jpg", "blue07.jpg",
            "blue08.jpg", "blue09.jpg", "blue10.jpg", "blue11.jpg", "blue12.jpg"};
    /**
     * Twelve labels for array20, so array21[11] "必须加锁" belongs to "blue12.jpg".
     */
    String[] array21 = {"必须戴防护眼镜", "必须戴防毒面具", "必须戴防尘口罩", "必须戴护耳器", "必须戴安全帽", "必须戴防护帽", "必须戴防护手套",
            "必须穿防护鞋", "必须系安全带", "必须穿救生衣", "必须穿防护服", "必须加锁"};

    /**
     * Four images paired by index with array31.
     */
    String[] array30 = {"green01.jpg", "green02.jpg", "green03.jpg", "green04.jpg"};
    /**
     * Labels here are not unique: indexes 0 and 1 both read "紧急出口", so a label cannot identify its
     * image; only the index does.
     */
    String[] array31 = {"紧急出口", "紧急出口", "可动火区", "避险处"};

    /**
     * Nineteen image names, traffic01.jpg to traffic19.jpg, paired by index with traffic01Text.
     */
    String[] traffic01 = {"traffic01.jpg", "traffic02.jpg", "traffic03.jpg", "traffic04.jpg", "traffic05.jpg", "traffic06.jpg", "traffic07.jpg",
            "traffic08.jpg", "traffic09.jpg", "traffic10.jpg", "traffic11.jpg", "traffic12.jpg", "traffic13.jpg",
            "traffic14.jpg", "traffic15.jpg", "traffic16.jpg", "traffic17.jpg", "traffic18.jpg", "traffic19.jpg"};
    /**
     * Nineteen labels matching traffic01 position for position; for example index 9, "环岛行驶", goes
     * with "traffic10.jpg".
     */
    String[] traffic01Text = {"直行", "向左转弯", "向右转弯", "靠左侧道路行驶", "靠右侧道路行驶", "直行和左转弯", "直行和右转弯",
            "立交直行和左转弯行驶", "立交直行和右转弯行驶", "环岛行驶", "直行路", "允许掉头", "右转弯车道",
            "分向行驶车道", "会车先行", "人行横道", "机动车车道", "公交路线专用车道", "非机动车车道"};

    /**
     * File numbers here start at 21 rather than continuing from traffic01, so the name at index i
     * is traffic(21 + i) and cannot be built from a running count over the three traffic sets;
     * index 24 is "traffic45.jpg".
     */
    String[] traffic02 = {"traffic21.jpg", "traffic22.jpg", "traffic23.jpg", "traffic24.jpg", "traffic25.jpg", "traffic26.jpg", "traffic27.jpg",
            "traffic28.jpg", "traffic29.jpg", "traffic30.jpg", "traffic31.jpg", "traffic32.jpg", "traffic33.jpg",
            "traffic34.jpg", "traffic35.jpg", "traffic36.jpg", "traffic37.jpg", "traffic38.jpg", "traffic39.jpg",
            "traffic40.jpg", "traffic41.jpg", "traffic42.jpg", "traffic43.jpg", "traffic44.jpg", "traffic45.jpg"};

    /**
     * Twenty-five labels, one for each traffic02 entry, in the same order.
     */
    String[] traffic02Text = {"十字交叉", "T形交叉", "Y形交叉", "环形交叉", "向左急弯路", "向右急弯路", "反向弯路", "连续弯路", "上陡坡", "下陡坡",
            "两侧变窄", "窄桥", "右侧变窄", "左侧变窄", "双向交通", "注意行人", "注意儿童", "注意牲畜", "注意信号灯", "注意落石", "慢行", "事故易发路段",
            "施工", "注意危险", "注意非机动车"};

    /**
     * Twenty-six names starting at traffic50.jpg, so index i holds traffic(50 + i) and index 25 is
     * "traffic75.jpg"; they pair with traffic03Text.
     */
    String[] traffic03 = {"traffic50.jpg", "traffic51.jpg", "traffic52.jpg", "traffic53.jpg", "traffic54.jpg", "traffic55.jpg", "traffic56.jpg",
            "traffic57.jpg", "traffic58.jpg", "traffic59.jpg", "traffic60.jpg", "traffic61.jpg", "traffic62.jpg", "traffic63.jpg",
            "traffic64.jpg", "traffic65.jpg", "traffic66.jpg", "traffic67.jpg", "traffic68.jpg", "traffic69.jpg", "traffic70.jpg",
            "traffic71.jpg", "traffic72.jpg", "traffic73.jpg", "traffic74.jpg", "traffic75.jpg"};

    /**
     * Twenty-six labels for traffic03 by index; for example index 20, "停车让行", goes with
     * "traffic70.jpg".
     */
    String[] traffic03Text = {"禁止驶车", "禁止机动车通行", "禁止载货汽车同行", "禁止非机动车通行", "禁止行人通行", "禁止向左转弯",
            "禁止向右转弯", "禁止向左向右转弯", "禁止直行和向左转弯", "禁止直行和向右转弯", "禁止某两种车通行", "禁止二轮摩托车通行",
            "禁止人力货运三轮车通行", "禁止小型客车通行", "禁止骑自行车下坡", "禁止骑自行车上坡", "禁止直行",
            "禁止掉头", "会车让行", "禁止超车", "停车让行", "解除禁止超车", "禁止车辆临时或长时间停放", "禁止车辆长时间停放", "停车检查", "禁止鸣喇叭"};

    //安全生产专家组
    String[] yjGroup = {"化工专家组", "冶金专家组", "机 械 专 家 组", "电气专家组", "电力专家组", "综合专家组"};

    //专家组下成员信息，每项格式：姓名,单位,职务,专业
    String[][] yjChildGroup = {

            {"专家01,原罗地亚-恒昌,技术科长,安全评价", "专家02,沙洲工学院,副教授,安全评价", "专家03,原京港安环技术咨询,高级工程师,安全评价", "专家04,原市科技局,高级工程师,化工工艺", "专家05,华昌化工股份,教授级高工,化工工艺、设备",
                    "专家06,原恒昌化工有限公司,科长,化工设备", "专家07,原华昌集团公司,副总经理,化工工艺、安全管理", "专家08,江苏省特检院张家港分院原锅检所,所长,化工设备", "专家09,华昌化工股份,副总工程师,化工工艺", "专家10,苏化集团公司,总经理,化工工艺、安全管理",
                    "专家11,苏化集团氯碱厂,厂长,化工工艺", "专家12,双狮精细化工,总经理,化工工艺、安全管理", "专家13,东华能源股份有限公司,副总经理,液体化工仓储", "专家14,雪佛龙菲利普斯,EHS主管,工业气体", "专家15,长江国际,安全经理,液体化工仓储"},
            {"专家16,江苏沙钢集团有限公司,钢板总厂厂长,轧钢", "专家17,江苏沙钢集团有限公司,副总经理、副总工程师,炼钢、炼铁", "专家18,江苏永钢集团有限公司,炼钢厂厂长,冶金安全生产管理",
                    "专家19,江苏沙钢集团有限公司华盛炼铁总厂,常务副厂长,炼铁", "专家20,江苏沙钢集团有限公司宏发炼钢连铸厂,副处长,炼钢", "专家21,江苏永钢集团有限公司,技术处处长,炼钢、炼铁、轧钢", "专家22,江苏沙钢集团有限公司,动力设备环保处副处长,轧钢",
                    "专家23,江苏沙钢集团有限公司,设备环保处处长助理,煤气、制氧热电能源介质", "专家24,江苏永钢集团有限公司,煤气防护站站长助理,煤气", "专家25,江苏沙钢集团有限公司,安全生产处,煤气",
                    "专家26,江苏沙钢集团有限公司,制氧分厂生产科长,制氧", "专家27,沙钢集团有限公司,宏发焦化厂化产车间主任,焦化、煤化工", "专家28,江苏沙钢集团有限公司,焦化厂车间主任,焦化",
                    "专家29,江苏沙钢集团有限公司,机动处副处长,冶金设备管理", "专家30,张家港联合铜业有限公司,车间主任,有色冶金", "专家31,张家港联合铜业有限公司,车间主任,有色冶金机械"},
            {"专家32,原张家港劳动保障局,劳动保护监察科科长 退休,机械", "专家33,江苏金鹿集团有限公司,总工程师,机械", "专家34,原乡镇工业局,安全生产科科长  退休,机械",
                    "专家35,张家港长力机械有限公司,技术中心主任,机械", "专家36,张家港华汇特种玻璃有限公司,设计研究院设备负责人,建材设备管理", "专家37,江苏澳洋纺织实业有限公司,设备科科长,纺织设备管理",
                    "专家38,江苏沙钢集团有限公司,钢板总厂副厂长,液压", "专家39,张家港圣汇气体化工装备有限公司,总工程师,化工设备与机械", "专家40,张家港圣汇气体化工装备有限公司,生产部经理,焊接",
                    "专家41,沙洲工学院,金工实习厂厂长,机械"},
            {
                    "专家42,人力资源和社会保障局,职业指导培训中心主任,电气自动化", "专家43,江苏沙钢集团有限公司,宏发炼钢厂设备管理科副科长,电气自动化", "专家44,江苏沙钢集团有限公司,钢板总厂热卷板一车间车间主任,电气自动化",
                    "专家45,江苏沙钢集团有限公司,华盛炼铁总厂设备科副科长,电气自动化", "专家46,江苏华尔润集团设计研究院,电气设计工程师,电气自动化", "专家47,张家港恩斯克精密机械有限公司,生产技术科电气科长,电气自动化",
                    "专家48,张家港市欣欣化纤有限公司,电仪室主任,电气自动化", "专家49,江苏永钢集团有限公司,机动处高压科科长助理,电气自动化", "专家50,江苏永钢集团有限公司,机动处动力科科长,电气自动化",
                    "专家51,张家港保税区长乐物业管理有限公司,首席技师,电气自动化", "专家52,张家港合力毛绒有限公司,不明,维修电工"},
            {"专家53,张家港市供电公司,总工程师,电力系统", "专家54,张家港沙洲电力有限公司,安全监察部安全专工,热电厂安全管理", "专家55,张家港华兴电力有限公司,设备管理部副主任,汽机维护", "专家56,张家港保税区长源热电有限公司,生产部锅炉操作工,锅炉",
                    "专家57,张家港市供电公司,生产技术部主任,电气工程"},

            {"专家58,张家港市建筑业管理处,不明,建筑安全综合管理,", "专家59,张家港海事局,不明,船舶工程", "专家60,张家港港务集团有限公司,不明,港口管理", "专家61,张家港市水利局,不明,水利工程管理", "专家62,张家港市气象局,不明,气象预测", "专家63,张家港市植保植检站,不明,植物保护", "专家64,张家港市动物卫生监督所,不明,动物疫情处置", "专家65,张家港市环境监测站,不明,环境监测", "专家66,江苏省中油泰富石油集团有限公司,不明,石油储运工程管理", "专家67,张家港市电信局,不明,通讯技术", "专家68,张家港市疾控中心,不明,传染病防控", "专家69,张家港市卫生监督所,不明,职业中毒处置", "专家70,张家港市给排水公司,不明,给排水工程", "专家71,市疾控中心,职卫科长,职业卫生", "专家72,江苏金厦建设集团,不明,建筑机械安全", "专家73,江苏港通路桥集团公司,不明,路桥工程管理", "专家74,张家港港华燃气有限公司,不明,微机应用", "专家75,张家港市公安消防大队,不明,消防安全管理"}
    };
}
