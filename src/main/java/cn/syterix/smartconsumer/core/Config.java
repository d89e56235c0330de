/*
 * Builds server and image URLs from base addresses chosen once, when the class loads. The static
 * block switches on the final server constant and fills the three base fields. Most getters then
 * prepend imagUrl and a folder name to a file name. Only the TEST branch sets non-empty bases.
 */
package cn.syterix.smartconsumer.core;

/**
 * 配置文件
 */
public class Config {

    /**
     * Switching environments means changing this constant; under RELEASE every base is empty, so
     * URLs such as getAvatarUrl("a.png") become "/user/a.png".
     */
    public static final ServerName server = ServerName.TEST;
    public static String baseUrl;
    public static String imagUrl;
    public static String aliimagUrl;

    /**
     * 引导页图片url
     * @param fileName
     * @return
     */
    public static String getAppGuideUrl(String fileName) {
        String urlStr = imagUrl + "/topSwitch/" + fileName;

        return urlStr;
    }

    /**
     * 图片url
     * @param fileName
     * @return
     */
    public static String getImageUrl(String fileName) {
        // Returns its argument unchanged, so callers must already pass a complete URL.
        String urlStr = fileName;
        return urlStr;
    }



    /**
     * 书页图片url
     * @param fileName
     * @return
     */
    public static String getBookPageUrl(String fileName) {
        String urlStr = imagUrl + "/article/" + fileName;
        return urlStr;
    }

    /**
     * 用户头像Url
     * @param fileName
     * @return
     */
    public static String getAvatarUrl(String fileName) {
        String urlStr = imagUrl + "/user/" + fileName;
        return urlStr;
    }





    /**
     * 物品图片Url
     * @param fileName
     * @return
     */
    public static String getGoodImageUrl(String fileName) {
        String urlStr = "http://images.cdn.example" + fileName;
        return urlStr;
    }

    private enum ServerName {
        TEST, RELEASE
    }

    static {
        switch (server) {
            case TEST : {

                // 测试环境路径
                baseUrl = "http://test.backend.example/wisdom/app";
                imagUrl = "http://test.backend.example/wisdom/images";
                aliimagUrl = "http://images.cdn.example/";
                break;
            }
            case RELEASE : {
                //正式环境路径
                baseUrl = "";
                imagUrl = "";
                aliimagUrl = "";
                break;
            }
            default :
                // Reached only if a ServerName constant is added without its own case.
                throw new RuntimeException("请配置服务器地址");
        }
    }
}
