/*
 * Holds the server addresses the app calls, as string constants. Most are composed from one of
 * three roots: BASEHOST joined with the ENGINEERURL project path for the phone interface,
 * EDUBASEHOST for the education system's .aspx pages, and SELFSERVICEHOST for the self-service
 * machine. Some, such as the payment, loss-report and teacher addresses, hang off BASEHOST without
 * ENGINEERURL, and a few are written out in full. Changing a root moves every address built from
 * it. DAO classes such as ConsumeDao and EletricPowerDao read these fields and post their
 * parameters to them.
 */
package com.brivolor.jlcollege.bean;

/**
 * Every field here is a static final String set from a constant expression, so Java copies its
 * value into each class that reads it; after editing an address, every class that uses it must be
 * rebuilt too.
 */
public class URLS {
	/** 系统服务器地址 */
	public static final String BASEHOST = "http://www.school.example/";
	// 教育系统
	public static final String EDUBASEHOST = "http://203.0.113.113/STManage/";

	// 自助服务机服务器地址
	public static final String SELFSERVICEHOST = "http://203.0.113.4:8011/";

	/**
	 * 工程路径
	 */
	public static final String ENGINEERURL = "jl/";

	/** 获取账户信息* */
	public static final String ACCOUNT = BASEHOST + ENGINEERURL + "phoneInterface/getAccountByUsercode.do";

	/**
	 * Written out in full instead of being built from BASEHOST, so changing BASEHOST or
	 * ENGINEERURL leaves this value as it is.
	 */
	public static final String TEST = "http://172.16.17.88:8088/jl/";
	
	/**
	 * 增加报修反馈的接口
	 */
	public static final String ADD_FEEDBACK = BASEHOST+ENGINEERURL+"phoneInterface/addFeedBackNew.do";	

	/**
	 * 增加反馈的接口
	 */
	public static final String ADD_FEED_BACK = BASEHOST+ENGINEERURL+"phoneInterface/addFeedBack.do";
	
	/** 获取缴费记录* */
	public static final String GET_HISTORYPAYCOSTRECORD_INFO = BASEHOST + ENGINEERURL + "phoneInterface/getHistoryPaycostRecord";

	/** 应缴费缴费记录* */
	public static final String GET_TOPAYCOST_INFO = BASEHOST + ENGINEERURL + "phoneInterface/getUnPaymentRecord";

	/** 获取银行卡号网址 */
	public static final String BANK = BASEHOST + ENGINEERURL + "phoneInterface/getBankNo.do";
	/**
	 * Resolves to the same self-service address as GET_BANKCARD_BALANCE and DOTRANSFER, so
	 * whatever tells binding, balance and transfer apart has to travel in the request itself.
	 */
	public static final String BIND_OR_CANCLE_BIND_CARD = SELFSERVICEHOST + "selfService/sendRequest.do";
	/**
	 * Same string as BIND_OR_CANCLE_BIND_CARD; editing one of the three self-service constants
	 * does not change the other two.
	 */
	public static final String GET_BANKCARD_BALANCE = SELFSERVICEHOST + "selfService/sendRequest.do";

	/** 检查更新网址 */
	public static final String GET_VERSION = BASEHOST + ENGINEERURL + "phoneInterface/getAppVersion.do";
	/**
	 * Dormitory room-change application, under the common phoneInterface path.
	 */
	public static final String CHANGE_ROOM = BASEHOST + ENGINEERURL + "phoneInterface/dormchangapply.do";
	/**
	 * Current borrowing record, under the lib sub-path shared with the other reader and library
	 * queries.
	 */
	public static final String CURRENT_READE_INFO = BASEHOST + ENGINEERURL + "phoneInterface/lib/borrowcurrent.do";
	/** 获取消费记录的URL* */
	final public static String GET_CONSUMERE_LIST = BASEHOST + ENGINEERURL + "phoneInterface/school.do";
	/** 获取校园卡流水信息* */
	public final static String GET_CONSUMERERECORD = BASEHOST + ENGINEERURL + "getCampusConsumeRecord";
	/**
	 * Built like the other phoneInterface endpoints, so it follows any change to BASEHOST or
	 * ENGINEERURL.
	 */
	public static final String ADD_OPEN = BASEHOST + ENGINEERURL + "phoneInterface/addOpen.do";
	/** 修改密码网址 */
	public static final String PWDMODIFY = BASEHOST + ENGINEERURL + "phoneInterface/updpw.do";
	/**
	 * Third constant that resolves to the shared self-service request address.
	 */
	public static final String DOTRANSFER = SELFSERVICEHOST + "selfService/sendRequest.do";

	/** 获取信息中心的URL* */
	public final static String GET_NEWS_LIST = BASEHOST + ENGINEERURL + "phoneInterface/shownews.do";
	/** 获取信息中心的URL详情* */
	public final static String GET_NEWS_DETAIL = BASEHOST + ENGINEERURL + "phoneInterface/shownewsdetail.do";
	/** 按分类获取新闻* */
	public final static String GET_NEWS_BY_CATEGORYID = BASEHOST + ENGINEERURL + "getNewsByCategoryId";

	
	/**
	 * Sits under the same phoneInterface path as PWDMODIFY, which changes the password.
	 */
	public static final String GET_PWD = BASEHOST+ ENGINEERURL+ "phoneInterface/getPwd.do";//获取密码

	
	/**
	 * Building list for the phone interface; the electricity payment flow uses its own building
	 * list, PAYELERTIC_CONTRCTION_LIST.
	 */
	public static final String GET_CONTRCTION_LIST = BASEHOST + ENGINEERURL + "phoneInterface/getContrctions.do";
	/**
	 * EletricPowerDao.getEletricPower posts a usercode parameter to this address and reads a
	 * single Eletric object from the reply.
	 */
	public static final String GET_ELETRIC_POWER = BASEHOST + ENGINEERURL + "phoneInterface/getEletricPower.do";
	/**
	 * Like its neighbours, this ends in .do under phoneInterface.
	 */
	public static final String GET_WIN_LIST = BASEHOST + ENGINEERURL + "phoneInterface/getWinnos.do";
	/**
	 * Department list, built on the same root and path as the entries above.
	 */
	public static final String GET_DEPTS = BASEHOST + ENGINEERURL + "phoneInterface/getdepts.do";

	/** 毕业生用户信息* */
	public static final String GRA_USER_INFO = BASEHOST + ENGINEERURL + "phoneInterface/graduate/statusinfo.do";
	/** 用户信息* */
	public static final String READER_INFO = BASEHOST + ENGINEERURL + "phoneInterface/lib/queryuserinfo.do";
	/** 毕业生详情信息* */
	public static final String GRA_DETAIL_INFO = BASEHOST + ENGINEERURL + "phoneInterface/graduate/detail.do";

	/**
	 * Like GET_TOPAYCOST_INFO, this path has no .do suffix, so the address is sent exactly as
	 * written.
	 */
	public static final String GET_TOPAYCOST = BASEHOST + ENGINEERURL + "phoneInterface/getPayMent";

	/** 提交报修* */
	public final static String INSER_REPAIR = BASEHOST + ENGINEERURL + "phoneInterface/insertRepair.do";
	
	/**
	 * 获取报修进度
	 */
	public final static String   REPAIR_APPLY_LIST = BASEHOST + ENGINEERURL + "phoneInterface/repairApplyList.do";
	
	
	/**
	 * Shares the phoneInterface path with INSER_REPAIR and REPAIR_APPLY_LIST.
	 */
	public final static String UPDATE_REPAIR = BASEHOST + ENGINEERURL + "phoneInterface/updateRepair.do";
	/**
	 * Borrowing history; the counterpart of CURRENT_READE_INFO under the same lib sub-path.
	 */
	public static final String HISTORY_READE_INFO = BASEHOST + ENGINEERURL + "phoneInterface/lib/borrowhistroy.do";

	/** 教育机构的基本信息URL* */
	public static final String EDU_BASE_INFO = EDUBASEHOST + "UserInfo/StuBaseInfo.aspx";
	/** 学生生源信息URL* */
	public static final String EDU_NATURE_INFO = EDUBASEHOST + "UserInfo/StuOriginInfo.aspx";
	/** 学生异动信息URL* */
	public static final String EDU_UNUSUAL_INFO = EDUBASEHOST + "UserInfo/StuAllterationInfo.aspx";
	/** 学生出国出境报名信息URL* */
	public static final String EDU_STU_ABROAD_INFO = EDUBASEHOST + "UserInfo/StuAbroadInfo.aspx";

	/** 学生课表URL* */
	public static final String EDU_STU_TABLE_INFO = EDUBASEHOST + "StudentCourseTable/StuCourseTable.aspx";
	/** 初选结果URL* */
	public static final String EDU_STU_SCHEDULE_INFO = EDUBASEHOST + "StudentCourseTable/StuSchedule.aspx";
	/** 正选结果URL* */
	public static final String EDU_FORMAL_SCHEDULE_INFO = EDUBASEHOST + "StudentCourseTable/FormalSchedule.aspx";

	/** 出国境查询URL* */
	public static final String EDU_ABROAD_SEARCH_INFO = EDUBASEHOST + "AbroadManage/AbroadSearch.aspx";
	/** 学籍查询URL* */
	public static final String EDU_EVL_SEARCH_INFO = EDUBASEHOST + "EvlManage/EvlSearch.aspx";

	/** 公共选修课选课URL* */
	public static final String EDU_CULTURE_INFO = EDUBASEHOST + "CourseSelection/PublicSelect/PublicSelection.aspx";
	/** 公共选修课可选课程URL* */
	public static final String EDU_PUBLIC_DRP_INFO = EDUBASEHOST + "CourseSelection/PublicSelect/DrpSelections.aspx";
	/** 英语必修课选课URL *initalise传递当前学期，输出的列表是可选课的列表，状态包括已选未选
	 * return手动填一个列表*/
	public static final String EDU_ENGLISH_INFO = EDUBASEHOST + "CourseSelection/EnglishSelection/PerSelectionList.aspx";
	/** 专业教育选课 *initalise传递当前学期，输出的列表是可选课的列表，状态包括已选未选
	 * return手动填一个列表*/
	public static final String EDU_PEC_SELECT_INFO = EDUBASEHOST + "CourseSelection/PECSelection/PECSelectionList.aspx";
	/** 专业教育可选课程列表URL* */
	public static final String EDU_PEC_DRP_INFO = EDUBASEHOST + "CourseSelection/PECSelection/DrpSelections.aspx";
	/** 跨专业已选URL* */
	public static final String EDU_CROSS_SPE_SEL_INFO = EDUBASEHOST + "CourseSelection/CrossSpeSelection/BySelectionList.aspx";
	/** 跨专业可选URL* */
	public static final String EDU_CROSS_SPE_INFO = EDUBASEHOST + "CourseSelection/CrossSpeSelection/PerSelectionList.aspx";
	/** 可跨专业选修课程URL* */
	public static final String EDU_CROSS_SPE_DRP_INFO = EDUBASEHOST + "CourseSelection/CrossSpeSelection/DrpSelections.aspx";
	/** 辅修选课控制URL* */
	public static final String EDU_MINOR_SELECT_INFO = EDUBASEHOST + "CourseSelection/MinorSelection/MinorSelectionList.aspx";

	/** 学生计算机注册信息URL* */
	public static final String EDU_COMPUTER_REG_INFO = EDUBASEHOST + "RankTestReg/ComputerReg.aspx";
	/** 学生英语注册信息URL* */
	public static final String EDU_ENGLISH_REG_INFO = EDUBASEHOST + "RankTestReg/EnglishReg.aspx";
	/** 学生OPI注册信息URL* */
	public static final String EDU_OPI_REG_INFO = EDUBASEHOST + "RankTestReg/OPIReg.aspx";

	/** 教育机构的教务处信息URL* */
	public static final String EDU_TEACHER = BASEHOST + "jw/infosync/teacher.do";

	/** 学生计算机等级考试成绩URL* */
	public static final String EDU_COM_SCORE_INFO = EDUBASEHOST + "RankTestScore/ComputerScore.aspx";
	/** 学生英语等级考试成绩URL* */
	public static final String EDU_ENGLISH_SCORE_INFO = EDUBASEHOST + "RankTestScore/EnglishScore.aspx";

	/** 学生OPI网络测试题目URL* */
	public static final String EDU_OPI_QUES_INFO = EDUBASEHOST + "RankTestReg/OPIQues_Answer.aspx";
	/** 学生英语等级证书申请URL* */
	public static final String EDU_ENG_CERTIFICATE = EDUBASEHOST + "EduServices/EngCertificate.aspx";
	/** 学生计算机等级申请URL* */
	public static final String EDU_COM_CERTIFICATE = EDUBASEHOST + "EduServices/ComCertificate.aspx";

	/** 学生重修申请URL* */
	public static final String EDU_RECONDITION_INFO = EDUBASEHOST + "Recondition/ReconditionList.aspx";

	/**
	 * Questionnaire page on the education system root, like the other EDU_ addresses built from
	 * EDUBASEHOST.
	 */
	public static final String EDU_QUESTION_INFO = EDUBASEHOST + "Questionnaire/Questionnaire.aspx";
	/**增加点击量URL**/
	public static final String ADD_NEW_TOUCH = BASEHOST+ENGINEERURL+"phoneInterface/addhit.do";
	
	
	//缴电费
	//获取建筑物
	public static final String PAYELERTIC_CONTRCTION_LIST = BASEHOST+ENGINEERURL+"phoneInterface/getjianzhuwu.do";
	/**
	 * Dormitory list for the electricity payment flow, used after a building has been chosen from
	 * PAYELERTIC_CONTRCTION_LIST.
	 */
	public static final String PAYELERTIC_DORM_LIST = BASEHOST+ENGINEERURL+"phoneInterface/getsushe.do";
	/**
	 * Electricity payment request, the step after picking building and dormitory.
	 */
	public static final String PAYELERTIC_APPLY = BASEHOST+ENGINEERURL+"phoneInterface/payEletric.do";
	//获取缴电费历史
	public static final String PAYELERTIC_HISTORY = BASEHOST+ENGINEERURL+"phoneInterface/electricTranQuery.do";
	/**
	 * Full address not built from BASEHOST, so it is unaffected by changes to the other roots.
	 */
	public static final String TESTPAY = "http://172.16.17.25:8080/";
	/**
	 * Campus-card payment, built on BASEHOST with its own jlektpay path instead of ENGINEERURL.
	 */
	public static final String SCHOOLCARD_PAY = BASEHOST+"jlektpay/payment/doCardPayForMobile.do";
	/**
	 * Bank payment, sharing the jlektpay path with SCHOOLCARD_PAY.
	 */
	public static final String ICBC_B2C_PAY = BASEHOST+"jlektpay/payment/dopayformobile.do";
	/**
	 * Another full address that no other constant here is built from.
	 */
	public static final String TESTPAYFOR = "http://172.16.17.23:8099/";
		
		//请求挂失和解挂。
		public static final String LOSSREPORT = BASEHOST+"jlzhjy/OutServiceServlet";
		/**
		 * Kept beside LOSSREPORT; unlike the fields around it, it is a bare value rather than an
		 * address.
		 */
		public static final String METHOD = "lossCard";
	
	/**
	 * 未读消息URL
	 */
	public static final String UNREAD_COUNT = BASEHOST + ENGINEERURL
			+ "phoneInterface/queryunreadcnt.do";


	/**
	 * 设置消息已读URL
	 */
	public static final String MESSAGE_READ = BASEHOST + ENGINEERURL
			+ "phoneInterface/setread.do";
	
	/**
	 * 查询预约信息URL
	 */
	public static final String QUERY_APPOINT_INFO = BASEHOST + ENGINEERURL
			+ "phoneInterface/lib/queryappointment.do";
	
	/**
	 * 读者违规信息URL
	 */
	public static final String QUERY_PECCANCY_INFO = BASEHOST + ENGINEERURL
			+ "phoneInterface/lib/querypeccancy.do";
	
	/**
	 * 欠款信息URL
	 */
	public static final String QUERY_ARREAR_INFO = BASEHOST + ENGINEERURL
			+ "phoneInterface/lib/queryarrears.do";

	/**
	 * 通知列表URL
	 */
	public static final String MESSAGE_LIST = BASEHOST + ENGINEERURL
			+ "phoneInterface/queryusermessages.do";
	
	/**
	 * 通知详情URL
	 */
	public static final String MESSAGE_DETAIL = BASEHOST + ENGINEERURL
			+ "phoneInterface/usermsgdetail_a.do";

}
