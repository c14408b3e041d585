/*
 * Exercises the traffic radio bar and the camera video dialog with Robolectric's media player
 * shadow. Each stream is given media info so that preparing and starting it succeed. The first
 * test walks one bar through loading, playing, network loss and return, moving to a second
 * activity and back, stopping and closing; the bars helper finds the bars attached to the window
 * manager. The second test uses AudioPlaySurfaceView on its own with a recording callback to check
 * which states are reported when play is cut short or fails. The third checks that the dialog's
 * player opens the given address and stops on dismiss.
 */
package com.dalrerio.travel.main.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.util.netLisenter.NetworkManager;
import com.dalrerio.travel.main.mainPage.home.MoreActivity;
import com.dalrerio.travel.main.mainPage.home.MoreNoGroupActivity;
import com.dalrerio.travel.main.media.view.PlayAudioView;
import com.dalrerio.travel.main.media.view.AudioPlaySurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The traffic radio bar: play, loading and playing states, stop and close; the camera video dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlayAudioTest {

    @Test
    public void radioBarPlaysStopsAndCloses() throws Exception {
        // Registers a 60000 ms duration and a 100 ms preparation delay for the radio stream; the
        // 200 ms idles below go past that delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://radiolive.sxrtv.com/live/jiaotong"),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        ActivityController<MoreNoGroupActivity> more = Robolectric.buildActivity(MoreNoGroupActivity.class).setup();
        MoreNoGroupActivity activity = more.get();
        // a watcher made in an earlier test listens to that test's connectivity service
        Field watcher = NetworkManager.class.getDeclaredField("instance");
        watcher.setAccessible(true);
        // Nulls the static watcher field so that the watcher kept from an earlier test is no
        // longer held.
        watcher.set(null, null);
        // The helper's surface view must exist before a row is clicked, because the assertions
        // read it through getAudioSurfaceView.
        PlayAudioHelp.initAudioSurfaceView(activity);
        // the bar's spinning icons would otherwise keep the looper busy forever
        ShadowChoreographer.setPaused(true);
        RecyclerView list = activity.findViewById(R.id.rv_more);
        // The row at adapter position 3 starts the radio. Idling runs the click's posted work but
        // stays within the 100 ms delay, so the status is still LOADING.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The bar is a private field of the activity, so it is read by reflection.
        Field field = MoreNoGroupActivity.class.getDeclaredField("playAudioView");
        field.setAccessible(true);
        View bar = (View) field.get(activity);
        assertEquals(AudioPlaySurfaceView.LOADING, PlayAudioHelp.getAudioSurfaceView().isPlayingStatus());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.circleview).getVisibility());

        // Advancing 200 ms passes the preparation delay, so playback starts and the status icon
        // turns selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(PlayAudioHelp.isPlaying());
        View status = bar.findViewById(R.id.img_play_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertTrue(status.isSelected());

        // playback stops when the network goes and starts again when it comes back
        ConnectivityManager.NetworkCallback network = shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        // onLost stops playback at once. onCapabilitiesChanged with a Wi-Fi transport restarts it,
        // again only after the preparation delay.
        network.onLost(null);
        assertFalse(PlayAudioHelp.isPlaying());
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        network.onCapabilitiesChanged(null, wifi);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(PlayAudioHelp.isPlaying());

        // the open bar follows the user onto the next screen, y above its bottom, and keeps playing
        more.pause();
        assertNull(bar.getParent());
        ActivityController<MoreActivity> next = Robolectric.buildActivity(MoreActivity.class).setup();
        // y is set before the pause and resume, so the bar attached on resume takes that offset in
        // its layout params.
        next.get().y = 58;
        next.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayAudioHelp.isPlaying());
        View follower = bars(activity).get(0);
        assertEquals(58, ((WindowManager.LayoutParams) follower.getLayoutParams()).y);
        next.pause();
        assertNull(follower.getParent());

        // back on More, one bar shows
        more.resume();
        // Exactly one bar: resuming More must not attach a second copy next to the one already
        // there.
        List<View> shown = bars(activity);
        assertEquals(1, shown.size());
        bar = shown.get(0);
        status = bar.findViewById(R.id.img_play_status);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(status.isSelected());
        // Tapping the status icon while playing stops playback and clears the icon's selected
        // state.
        status.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayAudioHelp.isPlaying());
        assertFalse(status.isSelected());

        // Close detaches the bar and clears the helper's shown flag; destroyAudioSurfaceView is
        // then called on the shared surface view.
        bar.findViewById(R.id.closeAudioView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bar.getParent());
        assertFalse(PlayAudioHelp.getPlayAudioViewStatus());
        PlayAudioHelp.destroyAudioSurfaceView(activity);
    }

    @Test
    public void radioStoppedWhileLoadingOrFailingStaysStopped() throws Exception {
        String radio = "rtmp://radiolive.sxrtv.com/live/jiaotong";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio), new ShadowMediaPlayer.MediaInfo(60000, 100));
        AudioPlaySurfaceView view = new AudioPlaySurfaceView(RuntimeEnvironment.getApplication());
        List<String> told = new ArrayList<>();
        // The callback records state names in call order, so the assertions can check both which
        // states were reported and their sequence.
        view.callBack = new AudioPlaySurfaceView.callBack() {
            @Override
            public void stop() {
                told.add("stop");
            }

            @Override
            public void playing() {
                told.add("playing");
            }

            @Override
            public void loading() {
                told.add("loading");
            }
        };
        // Stopping right after play and then idling past the delay leaves only "loading" reported;
        // the early stop adds no "stop" and no "playing".
        view.play();
        view.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("loading"), told);

        // the stream cannot be opened
        ShadowMediaPlayer.addException(DataSource.toDataSource(radio), new IOException("no stream"));
        told.clear();
        // With an IOException registered for the same source, play reports only "stop", with no
        // "loading" first, and the status becomes PLAYSTOP.
        view.play();
        assertEquals(List.of("stop"), told);
        assertEquals(AudioPlaySurfaceView.PLAYSTOP, view.isPlayingStatus());
        view.destroy();
    }

    @Test
    public void videoDialogPlaysItsAddressUntilClosed() {
        String video = "rtmp://video.example.com/live/cam1";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 100));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player that is created; the last one belongs to the dialog.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Robolectric.buildActivity(MoreNoGroupActivity.class).setup();
        VideoPlayDialog.Companion.getInstance(video);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SurfaceView surface = dialog.findViewById(R.id.wl_sf);
        // Each callback registered on the fake surface holder is called with surfaceCreated by
        // hand, which is what lets the dialog's player start.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(video), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Dismissing the dialog stops its player.
        dialog.dismiss();
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
    }

    /** The radio bars attached to a window. */
    private static List<View> bars(Context context) {
        List<View> bars = new ArrayList<>();
        // Only PlayAudioView instances count, so the size of the result shows whether a bar was
        // attached twice.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v instanceof PlayAudioView) bars.add(v);
        }
        return bars;
    }
}
