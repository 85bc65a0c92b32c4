/*
 * Shows a dialog anchored to the bottom of the screen that wraps a given or inflated layout at a
 * fixed width and height. All constructors chain to the four-argument one, which sets the content
 * view and the window size. The helpers then find views by id in that layout (tishi, t_2,
 * line_center, t_6, v_6), so the layout must contain every id used by a helper that is called.
 */
package com.solmerex.www.electriccloudapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;

public class BottomDialog extends Dialog {

    private String TAG = "BottomDialog";
    private int START_PAIZHAO;
    private int START_PHONEIMG;
    private String IMAGE_FILE_LOCATION;

    /**
     * Inflating with a null parent drops the layout root's own layout params, so the w and h
     * written to the window attributes decide the dialog's size.
     */
    public BottomDialog(Activity act, int rid, int w, int h) {
        this(act.getLayoutInflater().inflate(rid, null, false), w, h);
    }

    public BottomDialog(View view, int w, int h)
    {
        this(view,w,h, R.style.BottomDialog);
    }
    private Context context;

    /**
     * Keeps the caller's context, the image file location and the two int codes in fields; the
     * view and window are set up exactly as in the shorter constructors.
     */
    public BottomDialog(View view, int w, int h,Context context,String IMAGE_FILE_LOCATION, int START_PAIZHAO, int START_PHONEIMG) {
        this(view, w, h, R.style.BottomDialog);
        this.context = context;
        this.IMAGE_FILE_LOCATION = IMAGE_FILE_LOCATION;
        this.START_PAIZHAO = START_PAIZHAO;
        this.START_PHONEIMG = START_PHONEIMG;
    }

    public BottomDialog( View view, int w, int h, int theme ) {
        super( view.getContext(), theme );
        this.setContentView( view );
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = w;
        lp.height = h;
        lp.gravity = Gravity.CENTER;
        window.setAttributes( lp );
        // setGravity replaces the CENTER gravity written to the attributes just above, so the
        // window ends up anchored to the bottom edge.
        window.setGravity( Gravity.BOTTOM );
    }

    public void setTitle(String text)
    {
        // Throws NullPointerException if the layout has no R.id.tishi view.
        TextView tit = (TextView) findViewById(R.id.tishi);
        tit.setText(text);
    }

    /**
     * The parent, gravity and offsets are ignored; the dialog is shown at its bottom-anchored
     * window position.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        show();
    }

    public void setOutsideTouchable(boolean isTouchable) {

    }

    public void setAnimationStyle( int id ) {

    }

    public void showCenter(String msg)
    {
        View view_c = (View) findViewById(R.id.line_center);
        TextView t_2 = (TextView) findViewById(R.id.t_2);
        view_c.setVisibility(View.VISIBLE);
        t_2.setVisibility(View.VISIBLE);
    }

    public void setBackgroundDrawable(Drawable drawable) {

    }

    /**
     * Returns this so that calls can be chained; a missing view id or a null listener is skipped
     * without error.
     */
    public BottomDialog setOnClickListener(int RID ,View.OnClickListener itemsOnClick)
    {
        View view = this.findViewById(RID);
        if(null!=view&&null!=itemsOnClick)
        {
            view.setOnClickListener(itemsOnClick);
        }
        return this;
    }

public void showGuiJi(boolean b)
{
    findViewById(R.id.t_6).setVisibility(View.GONE);
    findViewById(R.id.v_6).setVisibility(View.GONE);
}

    public void showGuiJi()
    {
        findViewById(R.id.t_6).setVisibility(View.VISIBLE);
        findViewById(R.id.v_6).setVisibility(View.VISIBLE);
    }

}
