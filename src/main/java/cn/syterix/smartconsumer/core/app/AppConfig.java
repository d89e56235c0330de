/*
 * Holds the backend endpoint URLs. A root URL, which the smartconsumer.server system property can
 * override, is joined with one path segment per service when the class loads. The static getters
 * return these fixed strings. Several fields share a path: the penalize URL equals the comdesc
 * one, and the three penalize article URLs equal the judge one. Some pairs of getters also return
 * the same field.
 */
package cn.syterix.smartconsumer.core.app;

/**
 * apk的参数信息配置类
 *
 */
public class AppConfig {

	/** 调试模式 **/
	public static final boolean DEBUG = true;

	 private static String serverUrl = System.getProperty("smartconsumer.server", "http://app.backend.example/smart/app/");


	/**
	 * Static initializers run top to bottom, so each derived URL here sees serverUrl already set.
	 */
	private static String userServerUrl = serverUrl+"user/";

	private static String baseServerUrl = serverUrl+"base/";

	private static String judgeServerUrl = serverUrl+"judge/";
	private static String configServerUrl = serverUrl+"config/";
	private static String smOaTaskServerUrl = serverUrl+"smOaTask/";
	private static String pyramidServerUrl = serverUrl+"pyramid/";
	private static String chargeUrl = serverUrl+"charge/";
	private static String articleUrl = serverUrl+"article/";
	private static String feedbackUrl = serverUrl+"feedback/";
	private static String customerUrl = serverUrl+"customer/";
	private static String consUrl = serverUrl+"cons/";
	private static String comdescUrl = serverUrl+"comdesc/";
	/**
	 * Same "comdesc/" path as comdescUrl; the next three fields likewise all resolve to the judge
	 * path.
	 */
	private static String penalizeUrl = serverUrl+"comdesc/";
	private static String penalizeArticleUrl = serverUrl+"judge/";
	private static String penalizeNormalArticleUrl = serverUrl+"judge/";
	private static String penalizeNormalArticleDetailUrl = serverUrl+"judge/";
	private static String conveUrl = serverUrl+"conve/";
	private static String comRegUrl = serverUrl+"register/";
	private static String favoriteAboutUrl = serverUrl+"favorite/";

	public static String getFavoriteAboutUrl() {
		return favoriteAboutUrl;
	}



	/**
	 * 获取用户服务器地址<br>
	 */
	public static String getUserServer() {
		return userServerUrl;
	}

	/**
	 * 获取APP基础信息服务器地址<br>
	 */
	public static String getBaseServerUrl() {
		return baseServerUrl;
	}

	/**
	 * 获取裁决信息服务器地址<br>
	 */
	public static String getJudgeServerUrl() {
		return judgeServerUrl;
	}

	/**
	 * 获取配置信息服务器地址<br>
	 */
	public static String getConfigServerUrl() {
		return configServerUrl;
	}

	/**
	 * 获取OA对接 内部协办相关 服务器地址<br>
	 */
	public static String getSmOaTaskServerUrl() {
		return smOaTaskServerUrl;
	}



	/**
	 * 获取金字塔服务器地址<br>
	 */
	public static String getPyramidServerUrl() {
		return pyramidServerUrl;
	}

	public static String getChargeUrl() {
		return chargeUrl;
	}
	/**
	 * 获取文章服务器地址<br>
	 */
	public static String getarticleUrl() {
		return articleUrl;
	}

	public static  String getUserServerUrl(){
		return userServerUrl;
	}



	public static String getArticleUrl() {
		return articleUrl;
	}

	public static String getFeedbackUrl() {
		return feedbackUrl;
	}

	public static String getCustomerUrl() {
		return customerUrl;
	}

	public static String getConsUrl() {
		return consUrl;
	}



	public static String getComdescUrl() {
		return comdescUrl;
	}



	public static String getPenalizeUrl() {
		return penalizeUrl;
	}

	public static String getPenalizeArticleUrl() {
		return penalizeArticleUrl;
	}

	public static String getPenalizeNormalArticleUrl() {
		return penalizeNormalArticleUrl;
	}

	public static String getPenalizeNormalArticleDetailUrl() {
		return penalizeNormalArticleDetailUrl;
	}

	public static String getConveUrl() {
		return conveUrl;
	}

	public static String getComRegUrl() {
		return comRegUrl;
	}
}
