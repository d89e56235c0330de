package cn.syterix.smartconsumer.ui.activity.main;

/**
 * One tile of the home function grid: the function code FragmentMain switches on, the icon
 * resource id and the title.
 */
public class FunctionAdapterInfo {

    private int function;

    private int icon;

    private String title;

    public FunctionAdapterInfo(int function, int icon, String title) {
        this.function = function;
        this.icon = icon;
        this.title = title;
    }

    public int getFunction() {
        return function;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
