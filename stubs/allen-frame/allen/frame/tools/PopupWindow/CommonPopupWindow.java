// Stand-in for the allen.frame library, which can't be had here: a popup built from one layout,
// dimming the screen behind it while it shows. It holds its PopupWindow rather than extending it, so
// that showAtLocation(findViewById(...), ...) compiles against android-all, whose PopupWindow also
// has a hidden showAtLocation(IBinder, ...).
package allen.frame.tools.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CommonPopupWindow {
    private final PopupWindow popup;

    private CommonPopupWindow(PopupWindow popup) {
        this.popup = popup;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private float level = 1f;
        private int width, height;
        private boolean focusable, outsideTouchable;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * The alpha of the screen behind, 0.0f (dark) to 1.0f.
         */
        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        /**
         * A size of 0 or less wraps the content.
         */
        public Builder setWidthAndHeight(int width, int height, boolean focusable) {
            this.width = width;
            this.height = height;
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            PopupWindow popup = new PopupWindow(view, width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(outsideTouchable);
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
            if (context instanceof Activity) {
                final Window window = ((Activity) context).getWindow();
                setAlpha(window, level);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setAlpha(window, 1f);
                    }
                });
            }
            return new CommonPopupWindow(popup);
        }

        private static void setAlpha(Window window, float alpha) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }
}
