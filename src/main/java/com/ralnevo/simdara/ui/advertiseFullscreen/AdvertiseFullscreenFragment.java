/*
 * Shows the splash-screen advertisement image and opens its link when tapped. A YouTube-type ad
 * opens the channel named by the last path segment of its URL, any other type opens the URL with a
 * VIEW intent, and without a connection only a toast is shown.
 */
package com.ralnevo.simdara.ui.advertiseFullscreen;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Advertise;
import com.ralnevo.simdara.db.util.AdvertiseUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.utils.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.android.youtube.player.YouTubeIntents;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_advertise_fullscreen)
public class AdvertiseFullscreenFragment extends BaseFragment
{

    @ViewById
    protected ImageView img;
    Advertise advertise;

    @AfterViews
    protected void afterViews() {
        // advertise is kept so onClickImage acts on the same ad that was displayed.
        advertise = AdvertiseUtil.getSplashscreen();
        UiUtils.loadImage(img, advertise.getImage());
    }

    @Click(R.id.img)
    public void onClickImage() {
        String url = advertise.getUrl();

        if (DeviceUtils.isOnline(getContext())) {
            // The open type is compared ignoring case, so any casing of the YouTube constant takes
            // this branch.
            if (advertise.getOpenType().equalsIgnoreCase(Advertise.YOUTUBE)) {
                // Takes the text after the last slash, e.g. a URL ending in /channel/abc gives
                // abc; with no slash, lastIndexOf gives -1 and the whole URL is used.
                String channelId = url.substring(url.lastIndexOf("/") + 1);
                startActivity(YouTubeIntents.createChannelIntent(getActivity(), channelId));
            } else {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
        } else {
            Dialog.showToast(getContext(), getString(R.string.require_internet));
        }
    }

}
