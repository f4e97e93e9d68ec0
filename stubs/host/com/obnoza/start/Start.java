// The start: Robolectric is the app's host on these machines. It starts the stand-in server, points ApiUrls at it,
// starts LaunchActivity as the launcher would, runs the app until it is idle and prints each screen as it opens.
// With -Dobnoza.agree=true it taps Agree on the first-run agreement, as the user would.
package com.obnoza.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obnoza.R;
import com.obnoza.server.StandInServer;
import com.obnoza.ui.activity.LaunchActivity;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public final class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void run() throws Exception {
            StandInServer server = new StandInServer(new File("stubs/host/server.properties"));
            server.start();
            System.setProperty("obnoza.portal", server.baseUrl());
            System.setProperty("obnoza.dmp", server.baseUrl());
            System.out.println("stand-in server: " + server.baseUrl());

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
            Activity activity = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
            print(activity);
            Dialog shown = null;
            for (int round = 0; round < 50; round++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && dialog != shown) {
                    shown = dialog;
                    System.out.println("== dialog " + dialog.getClass().getSimpleName());
                    printViews(dialog.getWindow().getDecorView(), "   ");
                    View agree = dialog.findViewById(R.id.tv_commit_agreement);
                    if (agree != null && Boolean.getBoolean("obnoza.agree")) {
                        System.out.println("   (tap Agree)");
                        agree.performClick();
                    }
                }
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    activity = Robolectric.buildActivity(type, next).setup().get();
                    print(activity);
                }
            }
            server.stop();
        }

        private static void print(Activity activity) {
            System.out.println("== activity " + activity.getClass().getSimpleName());
            printViews(activity.findViewById(android.R.id.content), "   ");
            View web = activity.findViewById(R.id.x5_webView);
            if (web != null) {
                System.out.println("   WebView loads " + shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
            }
        }

        private static void printViews(View view, String indent) {
            if (view == null || view.getVisibility() != View.VISIBLE) return;
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
