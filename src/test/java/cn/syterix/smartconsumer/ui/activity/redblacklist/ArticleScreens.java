package cn.syterix.smartconsumer.ui.activity.redblacklist;

import android.app.Activity;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.TestSession;

import java.util.concurrent.Callable;

/**
 * What the article screens' tests do as a person beyond TestSession's: read a screen's title,
 * wait for a text.
 */
public final class ArticleScreens {
    private ArticleScreens() {
    }

    public static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.my_action_bar_title)).getText().toString();
    }

    public static void waitForText(final Activity screen, final int id, final String text) throws Exception {
        TestSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }
}
