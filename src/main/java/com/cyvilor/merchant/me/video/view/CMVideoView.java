/*
 * A JZVideoPlayerStandard that keeps the base player's constructors and behaviour but, through
 * getLayoutId, inflates the app's layout_video_play layout in place of the default one.
 */
package com.cyvilor.merchant.me.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvilor.merchant.R;

import cn.jzvd.JZVideoPlayerStandard;

public class CMVideoView extends JZVideoPlayerStandard{

    public CMVideoView(Context context) {
        super(context);
    }

    public CMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_play;
    }
}
