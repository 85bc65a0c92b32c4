/*
 * Shows one attached picture from a MediaBean as a row with its name, upload time, an editable
 * remark, a delete button and a tap target. The layout is inflated and the listeners are wired
 * once in init, which every constructor calls. Later, setMediaBean fills the texts. Remark edits
 * are written back to that same bean when the field loses focus. Delete taps are routed to a
 * hosting activity chosen by SystemConfiguration.x_y, and image taps pass the bean path to an
 * optional PicViewClickListener.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.BeforeReportActivity;
import com.solmerex.www.electriccloudapp.acty.FailureReportDetailsActivity;
import com.solmerex.www.electriccloudapp.acty.modules.CheckExceptionInfoActivity;
import com.solmerex.www.electriccloudapp.acty.modules.ExceptionCheckInfoActivity;
import com.solmerex.www.electriccloudapp.entity.MediaBean;
import com.solmerex.www.electriccloudapp.fumesystem.cleaningApplicationDetails.CleaningApplicationDetailsActivity;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;

/**
 * @F   异常检查中的图片显示view
 */
public class PictureView extends RelativeLayout {
    private ImageView img_delete;
    private ImageView img_info;
    private TextView up_time;
    private TextView media_neme;
    private EditText remark_view;
    private ImageView ved_info;
    private MediaBean mediaBean;
    private String fid;
    private boolean isShowDelete = true;//是否可以删除  默认可以删除
    private int imageStatus = 1 ;
    PicViewClickListener picViewClickListener ;

    public PictureView(Context context) {
        super(context);
        init(context);
    }

    public void setPicViewClickListener(PicViewClickListener picViewClickListener) {
        this.picViewClickListener = picViewClickListener;
    }

    /**
     * The flag is stored by init(context, isShowDelete) before the layout is built, because the
     * check that hides the delete button runs at the end of init. Field initializers have already
     * run when this body starts, so the value passed here replaces the default true.
     */
    public PictureView(Context context, boolean isShowDelete) {
        super(context);
        init(context, isShowDelete);//传入是否可以删除
    }

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(final Context context, boolean isShowDelete){
        this.isShowDelete = isShowDelete;
        init(context);
    }
    /**
     * Each call inflates view_picture into this layout, looks up the child views and attaches the
     * focus and click listeners.
     */
    public void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_picture, this);
        img_info = ((ImageView) findViewById(R.id.img_info));
        img_delete = (ImageView) findViewById(R.id.img_delete);
        ved_info = (ImageView) findViewById(R.id.ved_info);
        media_neme = (TextView) findViewById(R.id.media_name);
        up_time = (TextView) findViewById(R.id.up_time);
        remark_view = (EditText) findViewById(R.id.remark_view);
        remark_view.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The remark is copied into the bean only when the field loses focus and a bean is
                // bound, so typed text reaches the bean only after focus moves away.
                if(!hasFocus&&mediaBean!=null){
                    mediaBean.setRemark(remark_view.getText().toString());
                }
            }
        });
        img_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current value of SystemConfiguration.x_y picks which activity type the
                // context is cast to, so the context must be an instance of that activity. For
                // example, 2 calls FailureReportDetailsActivity.deletePicture with this view.
                // Values other than 1 to 5 do nothing.
                if (SystemConfiguration.x_y == 3) {
                    ((ExceptionCheckInfoActivity) context).deletePicture(PictureView.this);
                } else if(SystemConfiguration.x_y == 2){
                    ((FailureReportDetailsActivity) context).deletePicture(PictureView.this);
                }else if(SystemConfiguration.x_y == 1){
                    ((CleaningApplicationDetailsActivity)context).deletePicture(PictureView.this);
                }
                else if(SystemConfiguration.x_y == 4){
                    ((BeforeReportActivity)context).deletePicture(PictureView.this);
                }else if(SystemConfiguration.x_y == 5){
                    ((CheckExceptionInfoActivity)context).deletePicture(PictureView.this);
                }
            }
        });
        img_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image does nothing unless a listener was set through
                // setPicViewClickListener.
                if(picViewClickListener!=null){
                    picViewClickListener.onItemClick(mediaBean.getPath());
                }
            }
        });


        // The flag is read only here, so the delete button is hidden only if the flag is false
        // when init runs.
        if (!isShowDelete) {
            img_delete.setVisibility(GONE);
        }
    }

    /**
     * ved_info is visible only when false is passed and hidden when true is passed.
     */
    public void isImg(boolean isImg) {
        if (isImg) {
            ved_info.setVisibility(GONE);
        } else {
            ved_info.setVisibility(VISIBLE);
        }
    }


    public ImageView getImg_info() {
        return img_info;
    }

    public void setImg_info(ImageView img_info) {
        this.img_info = img_info;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    /**
     * The bean must not be null, because its name, upload time and remark are read right away.
     * This view keeps the same bean object, which the focus listener later updates with the edited
     * remark.
     */
    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        media_neme.setText(mediaBean.getName());
        up_time.setText(mediaBean.getUpLoadTime());
        remark_view.setText(mediaBean.getRemark());
    }

    public int getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(int imageStatus) {
        this.imageStatus = imageStatus;
    }
    /**
     * Implemented by callers that want the path of the bound bean when the image is tapped.
     */
    public interface PicViewClickListener{
        void onItemClick(String path);
    }
}
