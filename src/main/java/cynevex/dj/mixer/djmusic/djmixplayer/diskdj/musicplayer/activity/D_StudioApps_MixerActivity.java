/*
 * Runs a two-deck mixing screen. Each deck owns one MediaPlayer in the static players array, index
 * 0 for deck A and 1 for deck B, plus an Equalizer attached to that player's audio session; twelve
 * one-shot effect players sit in soundEffectPlayers. onCreate binds the views, loads a looping
 * beat into each deck and routes input to onClick, onTouch and onProgressChanged, which share the
 * players and per-deck flags such as loopActiveA and clearModeA. Picking a song opens the library
 * screen, and onActivityResult swaps a new player into currentDeck and rebuilds its equalizer.
 * Background runnables poll the players to move the progress bars and hold slip loops, and
 * refreshPlayerService keeps PlayerNotifyService told of play-state changes.
 */
package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.R;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.other.PlayerNotifyService;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils.DStudioApps_CustomSeekbar;
import cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils.DStudioApps_VolumeSeekbar;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import unnamed.ImageLoader;
import unnamed.PermissionHelper;
import unnamed.RecordCountDownTimer;
import unnamed.SlipSeekTaskA;
import unnamed.SlipSeekTaskB;
import unnamed.AppConstants;
import unnamed.TimeFormatter;
import unnamed.AdManager;
import unnamed.TextStyler;

/**
 * The activity registers itself as click, touch and seek-bar listener, so each handler below
 * branches on view.getId(). In every paired array, deck A views take the low indices and deck B
 * views the high ones: 0-7 and 8-15 for cues, 0-5 and 6-11 for slip pads.
 */
public class D_StudioApps_MixerActivity extends DStudioApps_BaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public ImageView recordButton, equalizerButton, cuesButton, loopButton, otherSoundButton;
    /**
     * Static, like the other static views and players here, so the references belong to the class
     * rather than one activity instance; onCreate reassigns them each time the screen is built.
     */
    public static VuMeterView vuMeterA, vuMeterB;
    public RelativeLayout diskPanel;
    /**
     * Filled in onCreate from diskIds by matching index, so diskLayouts[0] is deck A's disk and
     * diskLayouts[1] is deck B's.
     */
    public RelativeLayout[] diskLayouts = new RelativeLayout[2];
    public final int[] diskIds = {R.id.dj_rl_diskA, R.id.dj_rl_diskB};
    public SeekBar progressSeekBarA, progressSeekBarB;
    public static RelativeLayout diskViewA, diskViewB;
    public static Animation diskAnimationA, diskAnimationB;
    public CircleImageView thumbA, thumbB;
    /**
     * One flag per deck. onResume starts each flagged player once and clears its flag; onCreate
     * resets both to false.
     */
    public static boolean[] resumeFlags = new boolean[2];
    /**
     * Finger angle in degrees around the touched disk's centre, shared by both disks. ACTION_MOVE
     * copies it into previousAngle before reading the new angle, and ACTION_UP resets both to 0.
     */
    public double currentAngle = 0;
    public double previousAngle = 0;
    /**
     * Rate chosen on each deck's speed slider. While a finger is down on a disk, the deck runs at
     * 5.75; this stored value is put back on release.
     */
    public float speedA = 1f, speedB = 1f;
    /**
     * Index 0 is deck A and index 1 is deck B throughout. Entries are null between releasePlayers
     * and the next creation, and onActivityResult replaces one entry when a song is loaded.
     */
    public static MediaPlayer[] players = new MediaPlayer[2];
    public SeekBar masterVolumeSeekBar;
    /**
     * onActivityResult rebuilds these arrays so they hold only as many sliders as the new
     * equalizer has bands, with at most five.
     */
    public DStudioApps_CustomSeekbar[] eqSlidersA, eqSlidersB;
    public Equalizer equalizerA, equalizerB;
    /**
     * These stay zero until a song is loaded into the deck. Until then, the band loops in
     * onProgressChanged and the reset buttons in onTouch touch no equalizer.
     */
    public int bandCountA, bandCountB;
    /**
     * Maximum index of the music stream volume. It sets the deck volume sliders' max and divides
     * their progress into a 0-1 gain.
     */
    public int maxVolume;

    /**
     * Both arrays have length 12 and match soundIconIds and soundResIds by index;
     * effectResumeFlags[i] tells onResume to restart soundEffectPlayers[i].
     */
    public static boolean[] effectResumeFlags = new boolean[12];
    public static MediaPlayer[] soundEffectPlayers = new MediaPlayer[12];
    /**
     * Band slider ids for deck A, indexed by equalizer band number, so slider i sets band i;
     * rightBandIds does the same for deck B.
     */
    public final int[] leftBandIds = {R.id.vs_left_band1, R.id.vs_left_band2, R.id.vs_left_band3, R.id.vs_left_band4,
            R.id.vs_left_band5};
    public final int[] rightBandIds = {R.id.vs_right_band1, R.id.vs_right_band2, R.id.vs_right_band3,
            R.id.vs_right_band4, R.id.vs_right_band5};
    /**
     * Sixteen cue pads: indices 0-7 belong to deck A and 8-15 to deck B. breakPointIds,
     * breakPointTimeIds, displayTimeIds and closeLoopIconIds follow the same index layout, so
     * index i in each array is the same pad.
     */
    public int[] breakPointLayoutIds = {R.id.rl_breakpoint_A1, R.id.rl_breakpoint_A2, R.id.rl_breakpoint_A3,
            R.id.rl_breakpoint_A4, R.id.rl_breakpoint_A5, R.id.rl_breakpoint_A6, R.id.rl_breakpoint_A7,
            R.id.rl_breakpoint_A8, R.id.rl_breakpoint_B1, R.id.rl_breakpoint_B2, R.id.rl_breakpoint_B3,
            R.id.rl_breakpoint_B4, R.id.rl_breakpoint_B5, R.id.rl_breakpoint_B6, R.id.rl_breakpoint_B7,
            R.id.rl_breakpoint_B8};
    public int[] breakPointIds = {R.id.tv_breakpoint_A1, R.id.tv_breakpoint_A2, R.id.tv_breakpoint_A3,
            R.id.tv_breakpoint_A4, R.id.tv_breakpoint_A5, R.id.tv_breakpoint_A6, R.id.tv_breakpoint_A7,
            R.id.tv_breakpoint_A8, R.id.tv_breakpoint_B1, R.id.tv_breakpoint_B2, R.id.tv_breakpoint_B3,
            R.id.tv_breakpoint_B4, R.id.tv_breakpoint_B5, R.id.tv_breakpoint_B6, R.id.tv_breakpoint_B7,
            R.id.tv_breakpoint_B8};
    /**
     * Each of these views stores a cue position in milliseconds as a decimal string. An empty text
     * marks the cue as unset, which breakPointClick and the clear buttons test for.
     */
    public int[] breakPointTimeIds = {R.id.tv_breakpoint_timeA1, R.id.tv_breakpoint_timeA2, R.id.tv_breakpoint_timeA3,
            R.id.tv_breakpoint_timeA4, R.id.tv_breakpoint_timeA5, R.id.tv_breakpoint_timeA6, R.id.tv_breakpoint_timeA7,
            R.id.tv_breakpoint_timeA8, R.id.tv_breakpoint_timeB1, R.id.tv_breakpoint_timeB2, R.id.tv_breakpoint_timeB3,
            R.id.tv_breakpoint_timeB4, R.id.tv_breakpoint_timeB5, R.id.tv_breakpoint_timeB6, R.id.tv_breakpoint_timeB7,
            R.id.tv_breakpoint_timeB8};
    /**
     * Shows the same cue position as the matching breakPointTimeTexts entry, formatted by
     * TimeFormatter for display.
     */
    public int[] displayTimeIds = {R.id.tv_display_timeA1, R.id.tv_display_timeA2, R.id.tv_display_timeA3,
            R.id.tv_display_timeA4, R.id.tv_display_timeA5, R.id.tv_display_timeA6, R.id.tv_display_timeA7,
            R.id.tv_display_timeA8, R.id.tv_display_timeB1, R.id.tv_display_timeB2, R.id.tv_display_timeB3,
            R.id.tv_display_timeB4, R.id.tv_display_timeB5, R.id.tv_display_timeB6, R.id.tv_display_timeB7,
            R.id.tv_display_timeB8};
    /**
     * Slip pads: indices 0-5 drive deck A's loop and 6-11 drive deck B's. Their text is compared
     * with slipTimeTextA or slipTimeTextB to choose the highlighted pad.
     */
    public int[] slipIds = {R.id.tv_slipA1, R.id.tv_slipA2, R.id.tv_slipA3, R.id.tv_slipA4, R.id.tv_slipA5,
            R.id.tv_slipA6, R.id.tv_slipB1, R.id.tv_slipB2, R.id.tv_slipB3, R.id.tv_slipB4, R.id.tv_slipB5,
            R.id.tv_slipB6};
    public int[] closeLoopIconIds = {R.id.iv_closeloop_A1, R.id.iv_closeloop_A2, R.id.iv_closeloop_A3,
            R.id.iv_closeloop_A4, R.id.iv_closeloop_A5, R.id.iv_closeloop_A6, R.id.iv_closeloop_A7,
            R.id.iv_closeloop_A8, R.id.iv_closeloop_B1, R.id.iv_closeloop_B2, R.id.iv_closeloop_B3,
            R.id.iv_closeloop_B4, R.id.iv_closeloop_B5, R.id.iv_closeloop_B6, R.id.iv_closeloop_B7,
            R.id.iv_closeloop_B8};
    /**
     * Touching icon i starts or stops soundEffectPlayers[i], which onCreate builds from
     * soundResIds[i].
     */
    public final int[] soundIconIds = {R.id.iv_soundV1, R.id.iv_soundV2, R.id.iv_soundV3, R.id.iv_soundV4,
            R.id.iv_soundV5, R.id.iv_soundV6, R.id.iv_soundD1, R.id.iv_soundD2, R.id.iv_soundD3, R.id.iv_soundD4,
            R.id.iv_soundD5, R.id.iv_soundD6};
    public final int[] soundResIds = {R.raw.bust_dat_groove, R.raw.let_go, R.raw.oh_yeah, R.raw.wassup_all,
            R.raw.crowd, R.raw.ah_yeah, R.raw.vocal_wub, R.raw.dirty_wub, R.raw.drop, R.raw.dub_siren,
            R.raw.filth_wobble, R.raw.wobble};
    public DStudioApps_VolumeSeekbar speedSeekBarA, volumeSeekBarA, speedSeekBarB, volumeSeekBarB;
    public static TextView titleTextA, titleTextB;
    public TextView titleTextA2, titleTextA3, titleTextA4, titleTextB2, titleTextB3, titleTextB4, recordDurationText;
    public ImageView addMusicButtonA, resetVolumeButtonA, addMusicButtonB, resetVolumeButtonB, clearButtonA,
            clearButtonB, slipFlipA, slipFlipB;
    public static ImageView playButtonA, playButtonB;
    public LinearLayout equalizerPanel, cuesPanel, loopPanel, otherSoundPanel, slipPanelA, slipPanelB;
    public TextView slipTimeTextA, slipTimeTextB, outTextA, outTextB;
    public static ImageView handleA, handleB;
    public static boolean hasTrackA = false, hasTrackB = false;
    /**
     * Raw beats loaded into the decks in onCreate, one per deck by index, so each deck can play
     * before a song is chosen.
     */
    public int[] beatResIds = {R.raw.record1_beat, R.raw.record2_beat};
    /**
     * Deck that the next library result goes into. It is set when the library screen is opened and
     * read by onActivityResult.
     */
    public static int currentDeck;
    /**
     * Counts disk-drag events between seeks in animateDiskRotation. It runs 0, 1, 2, 3 and then
     * resets, and is shared by both decks and both directions.
     */
    public int seekTickCount = 0;

    /**
     * Loop lengths in milliseconds, matched to beatLabels by index: "1/64" is 15, "1" is 1000, "4"
     * is 3000 and "128" is 48000. Both arrays hold fourteen entries, and the loop code uses the
     * index of a label in beatLabelList to read this array.
     */
    public int[] seekStepsMs = {15, 30, 60, 125, 250, 500, 1000, 1500, 2000, 3000, 6000, 12000, 24000, 48000};
    /**
     * clearModeA and clearModeB put a deck's cue pads into delete mode. loopActiveA and
     * loopActiveB keep the slip-loop runnables spinning. serviceStarted picks between the start
     * and update intents in refreshPlayerService.
     */
    public boolean clearModeA, clearModeB, isRecording, serviceStarted, loopActiveA, loopActiveB;
    public MediaRecorder recorder;
    public String selectedMusicPath;
    public CountDownTimer recordTimer;
    public int recordSeconds;
    /**
     * Reset to -1 whenever a recording stops.
     */
    public int recordingSlot = -1;
    public AdManager adManager;
    /**
     * Deck whose disk was last dragged. It is set on each ACTION_MOVE before animateDiskRotation
     * uses it to index players.
     */
    public int activeDeck = -1;

    public ImageView[] closeLoopIcons = new ImageView[16];
    public ImageView[] soundIcons = new ImageView[12];
    public RelativeLayout[] breakPointLayouts = new RelativeLayout[16];
    public TextView[] breakPointTexts = new TextView[16];
    public TextView[] breakPointTimeTexts = new TextView[16];
    public TextView[] displayTimeTexts = new TextView[16];
    public TextView[] slipTexts = new TextView[12];
    public ArrayList<String> beatLabelList = new ArrayList<>();
    /**
     * Loop-length labels shown on the slip pads and current-loop text, with the same order as
     * seekStepsMs. onCreate copies them into beatLabelList so indexOf can map a shown label back
     * to an index.
     */
    public String[] beatLabels = {"1/64", "1/32", "1/16", "1/8", "1/4", "1/2", "1", "2", "4", "8", "16", "32", "64",
            "128"};
    /**
     * Playback position in milliseconds captured when a deck's loop starts; the slip runnables
     * measure the loop window from it.
     */
    public int loopStartA = 0;
    public int loopStartB = 0;
    /**
     * Number of deck cue pads whose close icon is hidden, recounted after each cue is deleted.
     * When all eight are hidden, clear mode ends.
     */
    public int clearedCountA = 0;
    public int clearedCountB = 0;

    // Keeps the deck A progress bar in step with playback once a second
    public Runnable progressUpdaterA = new Runnable() {
        @Override
        public void run() {
            // Duration is read once at start. The loop ends when a read position reaches it, when
            // players[0] becomes null, or when any call throws, for example on a released player.
            // players[0] must be non-null when the thread starts, because the first two reads are
            // outside the try.
            int currentPosition = players[0].getCurrentPosition();
            int duration = players[0].getDuration();
            while (players[0] != null && currentPosition < duration) {
                try {
                    Thread.sleep(1000L);
                    currentPosition = players[0].getCurrentPosition();
                    // A setProgress call from code arrives in onProgressChanged with fromUser
                    // false, so the bar moves without seeking the player back.
                    progressSeekBarA.setProgress(currentPosition);
                } catch (Exception ex) {
                    break;
                }
            }
        }
    };

    // Keeps the deck B progress bar in step with playback once a second
    public Runnable progressUpdaterB = new Runnable() {
        @Override
        public void run() {
            // Same polling as the deck A runnable, but it reads players[1] and moves
            // progressSeekBarB.
            int currentPosition = players[1].getCurrentPosition();
            int duration = players[1].getDuration();
            while (players[1] != null && currentPosition < duration) {
                try {
                    Thread.sleep(1000L);
                    currentPosition = players[1].getCurrentPosition();
                    progressSeekBarB.setProgress(currentPosition);
                } catch (Exception ex) {
                    break;
                }
            }
        }
    };

    // <editor-fold desc="Initialization">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar, and FLAG_KEEP_SCREEN_ON keeps the display awake while
        // this screen is in front, so a mix is not interrupted by the screen timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dj);

        // Built before the views. The play, reset and panel buttons in onTouch ask it whether to
        // show an ad.
        adManager = new AdManager(this);
        // runOnUiThread runs the block at once when it is called on the UI thread, as onCreate is,
        // so every view and player below is in place before onCreate returns.
        runOnUiThread(() -> {
            ImageView btnBack = findViewById(R.id.iv_back);
            progressSeekBarA = findViewById(R.id.dj_sb_diskA);
            recordButton = findViewById(R.id.dj_iv_recording);
            recordDurationText = findViewById(R.id.dj_tv_duration);
            ImageView btnTabActivity = findViewById(R.id.dj_iv_mixes_list);
            progressSeekBarB = findViewById(R.id.dj_sb_diskB);
            diskPanel = findViewById(R.id.dj_rl_disk);
            speedSeekBarA = findViewById(R.id.dj_vs_speedA);
            titleTextA = findViewById(R.id.dj_tv_musicA);
            diskViewA = findViewById(R.id.dj_rl_diskA);
            thumbA = findViewById(R.id.dj_iv_thumbA);
            handleA = findViewById(R.id.dj_iv_handle1);
            titleTextB = findViewById(R.id.dj_tv_musicB);
            diskViewB = findViewById(R.id.dj_rl_diskB);
            thumbB = findViewById(R.id.dj_iv_thumbB);
            speedSeekBarB = findViewById(R.id.dj_vs_speedB);
            handleB = findViewById(R.id.dj_iv_handle2);

            for (int i = 0; i < diskLayouts.length; i++) {
                diskLayouts[i] = findViewById(diskIds[i]);
            }

            equalizerPanel = findViewById(R.id.dj_ly_equalizer);
            volumeSeekBarA = findViewById(R.id.dj_vs_volumeA);
            titleTextA2 = findViewById(R.id.dj_tv_musicAA);
            eqSlidersA = new DStudioApps_CustomSeekbar[5];
            // All five band sliders are bound here so they have a listener before any equalizer
            // exists. onActivityResult rebinds only as many as the loaded equalizer reports.
            for (int i = 0; i < 5; i++) {
                eqSlidersA[i] = findViewById(leftBandIds[i]);
                eqSlidersA[i].setOnSeekBarChangeListener(this);
            }
            volumeSeekBarB = findViewById(R.id.vs_volumeB);
            titleTextB2 = findViewById(R.id.tv_musicBB);
            eqSlidersB = new DStudioApps_CustomSeekbar[5];
            for (int i = 0; i < 5; i++) {
                eqSlidersB[i] = findViewById(rightBandIds[i]);
                eqSlidersB[i].setOnSeekBarChangeListener(this);
            }
            loopPanel = findViewById(R.id.ly_loop_sound);
            titleTextA3 = findViewById(R.id.tv_musicAAA);
            titleTextB3 = findViewById(R.id.tv_musicBBB);
            ImageView preSlipA = findViewById(R.id.iv_prevA);
            ImageView nxtSlipA = findViewById(R.id.iv_nextA);
            ImageView preSlipB = findViewById(R.id.iv_prevB);
            ImageView nxtSlipB = findViewById(R.id.iv_nextB);
            slipPanelA = findViewById(R.id.ly_slip_continueA);
            slipPanelB = findViewById(R.id.ly_slip_continueB);
            slipFlipA = findViewById(R.id.iv_slip_flipA);
            slipFlipB = findViewById(R.id.iv_slip_flipB);
            slipTimeTextA = findViewById(R.id.tv_current_sliptimeA);
            slipTimeTextB = findViewById(R.id.tv_current_sliptimeB);
            // Slip pads take clicks; onClick matches the clicked id against slipIds to find the
            // deck and loop length.
            for (int i = 0; i < slipTexts.length; i++) {
                slipTexts[i] = findViewById(slipIds[i]);
                slipTexts[i].setOnClickListener(this);
            }
            final TextView inButtonA = findViewById(R.id.tv_inA);
            final TextView inButtonB = findViewById(R.id.tv_inB);
            outTextA = findViewById(R.id.tv_outA);
            outTextB = findViewById(R.id.tv_outB);
            cuesPanel = findViewById(R.id.ly_cues_sound);
            titleTextA4 = findViewById(R.id.tv_musicAAAA);
            titleTextB4 = findViewById(R.id.tv_musicBBBB);
            clearButtonA = findViewById(R.id.iv_clearA);
            clearButtonB = findViewById(R.id.iv_clearB);
            // Cue pads and their close icons take clicks, which breakPointClick resolves at the
            // start of onClick.
            for (int i = 0; i < breakPointLayouts.length; i++) {
                breakPointLayouts[i] = findViewById(breakPointLayoutIds[i]);
                breakPointLayouts[i].setOnClickListener(this);
            }
            for (int i = 0; i < breakPointTexts.length; i++) {
                breakPointTexts[i] = findViewById(breakPointIds[i]);
            }
            for (int i = 0; i < breakPointTimeTexts.length; i++) {
                breakPointTimeTexts[i] = findViewById(breakPointTimeIds[i]);
            }
            for (int i = 0; i < displayTimeTexts.length; i++) {
                displayTimeTexts[i] = findViewById(displayTimeIds[i]);
            }
            for (int i = 0; i < closeLoopIcons.length; i++) {
                closeLoopIcons[i] = findViewById(closeLoopIconIds[i]);
                closeLoopIcons[i].setOnClickListener(this);
            }
            otherSoundPanel = findViewById(R.id.ly_other_sound);
            // Effect icons use a touch listener, so onTouch can start or stop the sound on
            // ACTION_DOWN.
            for (int i = 0; i < soundIcons.length; i++) {
                soundIcons[i] = findViewById(soundIconIds[i]);
                soundIcons[i].setOnTouchListener(this);
            }
            equalizerButton = findViewById(R.id.dj_iv_equalizer);
            cuesButton = findViewById(R.id.dj_iv_cues_sound);
            loopButton = findViewById(R.id.dj_iv_loop_sound);
            otherSoundButton = findViewById(R.id.iv_other_sound);
            vuMeterA = findViewById(R.id.vumeterA);
            vuMeterB = findViewById(R.id.vumeterB);
            // The meters stay paused until a deck starts playing; togglePlayback and the disk
            // release handler resume them.
            vuMeterA.pause();
            vuMeterB.pause();
            addMusicButtonA = findViewById(R.id.iv_add_musicA);
            playButtonA = findViewById(R.id.iv_play_musicA);
            resetVolumeButtonA = findViewById(R.id.iv_reset_volumeA);
            masterVolumeSeekBar = findViewById(R.id.sb_both_disk_volume);
            resetVolumeButtonB = findViewById(R.id.iv_reset_volumeB);
            playButtonB = findViewById(R.id.iv_play_musicB);
            addMusicButtonB = findViewById(R.id.iv_add_musicB);

            // Hardware volume keys now adjust the music stream, which every player here uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Frees any players still held in the static arrays from an earlier instance before
            // new ones are created below.
            releasePlayers();
            // beatLabelList backs every indexOf lookup that turns a shown loop label into an index
            // into beatLabels and seekStepsMs.
            beatLabelList.addAll(Arrays.asList(beatLabels));
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            for (int i = 0; i < soundEffectPlayers.length; i++) {
                // MediaPlayer.create returns an already prepared player for the raw resource, so
                // these effects can start on the first tap without a prepare call.
                soundEffectPlayers[i] = MediaPlayer.create(this, soundResIds[i]);
                soundEffectPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            Arrays.fill(effectResumeFlags, false);
            for (int i = 0; i < players.length; i++) {
                // Each deck starts on its looping beat, and its progress bar's max is the beat's
                // duration in milliseconds, so bar progress equals playback position.
                players[i] = MediaPlayer.create(this, beatResIds[i]);
                players[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
                players[i].setLooping(true);
                if (i == 0) {
                    progressSeekBarA.setMax(players[0].getDuration());
                } else {
                    progressSeekBarB.setMax(players[1].getDuration());
                }
            }
            Arrays.fill(resumeFlags, false);
            // Each disk gets its own Animation instance so that cancelling one deck's spin in
            // togglePlayback leaves the other disk turning.
            diskAnimationA = AnimationUtils.loadAnimation(this, R.anim.rotate_disk_anim);
            diskAnimationB = AnimationUtils.loadAnimation(this, R.anim.rotate_disk_anim);
            // Selecting the title views lets them scroll as a marquee when the layout ellipsizes
            // them that way.
            titleTextA.setSelected(true);
            titleTextA2.setSelected(true);
            titleTextA3.setSelected(true);
            titleTextA4.setSelected(true);
            titleTextB.setSelected(true);
            titleTextB2.setSelected(true);
            titleTextB3.setSelected(true);
            titleTextB4.setSelected(true);
            volumeSeekBarA.setMax(maxVolume);
            volumeSeekBarB.setMax(maxVolume);
            // Both decks start at 85% of the stream maximum, truncated: with maxVolume 15, 15 ×
            // 0.85 = 12.75 becomes 12.
            volumeSeekBarA.setProgress((int) (maxVolume * 0.85f));
            volumeSeekBarB.setProgress((int) (maxVolume * 0.85f));
            // The master slider runs from 0 to 100 and acts as a crossfader. At 50 each deck gets
            // half of its own volume.
            masterVolumeSeekBar.setMax(100);
            masterVolumeSeekBar.setProgress(50);
            recordButton.setOnTouchListener(this);
            equalizerButton.setOnTouchListener(this);
            cuesButton.setOnTouchListener(this);
            loopButton.setOnTouchListener(this);
            otherSoundButton.setOnTouchListener(this);
            diskViewA.setOnTouchListener(this);
            diskViewB.setOnTouchListener(this);
            addMusicButtonA.setOnTouchListener(this);
            addMusicButtonB.setOnTouchListener(this);
            playButtonA.setOnTouchListener(this);
            playButtonB.setOnTouchListener(this);
            resetVolumeButtonA.setOnTouchListener(this);
            resetVolumeButtonB.setOnTouchListener(this);
            progressSeekBarA.setOnSeekBarChangeListener(this);
            progressSeekBarB.setOnSeekBarChangeListener(this);
            speedSeekBarA.setOnSeekBarChangeListener(this);
            speedSeekBarB.setOnSeekBarChangeListener(this);
            volumeSeekBarA.setOnSeekBarChangeListener(this);
            volumeSeekBarB.setOnSeekBarChangeListener(this);
            masterVolumeSeekBar.setOnSeekBarChangeListener(this);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is handled, whatever the request code or result code; the
        // library and the mixes list are both opened with code 1. A result with no data leaves the
        // deck as it was.
        if (data == null) return;
        selectedMusicPath = data.getStringExtra("selected_music_path");
        // A title is copied to four views because the disk, equalizer, loop and cue panels each
        // show the deck's song name.
        if (currentDeck == 0) {
            final String title = data.getStringExtra("selected_music_name");
            final Uri thumbUri = Uri.parse(data.getStringExtra("selected_music_album"));
            titleTextA.setText(title);
            titleTextA2.setText(title);
            titleTextA3.setText(title);
            titleTextA4.setText(title);
            ImageLoader.with(this).from(this).load(thumbUri).placeholder(R.color.transparent).into(thumbA);
        } else {
            final String title = data.getStringExtra("selected_music_name");
            final Uri thumbUri = Uri.parse(data.getStringExtra("selected_music_album"));
            titleTextB.setText(title);
            titleTextB2.setText(title);
            titleTextB3.setText(title);
            titleTextB4.setText(title);
            ImageLoader.with(this).from(this).load(thumbUri).placeholder(R.color.transparent).into(thumbB);
        }
        // Read before the old player is released, so a deck that was playing goes on playing with
        // the new song, and a paused deck stays paused.
        boolean shouldAutoPlay = players[currentDeck].isPlaying();
        if (players[currentDeck] != null) {
            try {
                // Looping is switched off before stop. Any exception from stop or release is
                // caught, so the replacement below still happens.
                if (players[currentDeck].isPlaying()) {
                    players[currentDeck].setLooping(false);
                }
                players[currentDeck].stop();
                players[currentDeck].release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // A new player is needed because release leaves the old one unusable.
        players[currentDeck] = new MediaPlayer();
        try {
            players[currentDeck].setDataSource(selectedMusicPath);
        } catch (IOException | IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        players[currentDeck].setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Prepare blocks until the file is ready. On failure the method shows a toast and returns
        // before looping, progress tracking, the equalizer or the service update is set up.
        try {
            players[currentDeck].prepare();
        } catch (IOException | IllegalStateException ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Cannot Play This Song", Toast.LENGTH_SHORT).show();
            return;
        }
        players[currentDeck].setLooping(true);
        // Only when the deck was playing does it start again. The VU meter and tone arm follow,
        // but the disk spin is left to the play button or a disk touch.
        if (shouldAutoPlay) {
            players[currentDeck].start();
            if (currentDeck == 0) {
                vuMeterA.resume(true);
                animateHandle(handleA);
            } else {
                vuMeterB.resume(true);
                animateHandle(handleB);
            }
        }
        if (currentDeck == 0) {
            // The bar's max is reset to the new song's length, and a new polling thread starts for
            // it.
            progressSeekBarA.setMax(players[currentDeck].getDuration());
            new Thread(progressUpdaterA).start();
            int sessionId = players[0].getAudioSessionId();
            // A session id of -1 skips the equalizer. Otherwise the old equalizer is released
            // first so only one stays attached to this deck; the new one is created with priority
            // 0 on the new player's session.
            if (sessionId != -1) {
                if (equalizerA != null) equalizerA.release();
                equalizerA = new Equalizer(0, sessionId);
                // At most five bands are used, one per slider. With three bands, bandCountA is 3
                // and eqSlidersA has three entries. Sliders four and five keep the listener from
                // onCreate, but onProgressChanged skips them because its loop stops at bandCountA.
                bandCountA = Math.min(equalizerA.getNumberOfBands(), leftBandIds.length);
                eqSlidersA = new DStudioApps_CustomSeekbar[bandCountA];
                for (int i = 0; i < bandCountA; i++) {
                    eqSlidersA[i] = findViewById(leftBandIds[i]);
                    // Band levels are in millibels and sliders show level + 1500: a level of -1500
                    // shows as 0, a flat 0 shows as 1500 and +300 shows as 1800. onProgressChanged
                    // subtracts 1500 on the way back.
                    eqSlidersA[i].setProgressAndThumb(equalizerA.getBandLevel((short) i) + 1500);
                    eqSlidersA[i].setOnSeekBarChangeListener(this);
                }
                equalizerA.getBandLevelRange();
                equalizerA.setEnabled(true);
            }
        } else {
            progressSeekBarB.setMax(players[currentDeck].getDuration());
            new Thread(progressUpdaterB).start();
            int sessionId = players[1].getAudioSessionId();
            if (sessionId != -1) {
                if (equalizerB != null) equalizerB.release();
                equalizerB = new Equalizer(0, sessionId);
                bandCountB = Math.min(equalizerB.getNumberOfBands(), rightBandIds.length);
                eqSlidersB = new DStudioApps_CustomSeekbar[bandCountB];
                for (int i = 0; i < bandCountB; i++) {
                    eqSlidersB[i] = findViewById(rightBandIds[i]);
                    eqSlidersB[i].setProgressAndThumb(equalizerB.getBandLevel((short) i) + 1500);
                    eqSlidersB[i].setOnSeekBarChangeListener(this);
                }
                equalizerB.getBandLevelRange();
                equalizerB.setEnabled(true);
            }
        }
        // Tells PlayerNotifyService about the newly loaded song, starting the service on the first
        // call.
        refreshPlayerService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flagged player is restarted once and its flag cleared, so a second resume does not
        // restart it again.
        for (int i = 0; i < players.length; i++) {
            if (resumeFlags[i]) {
                players[i].start();
                resumeFlags[i] = false;
            }
        }
        for (int i = 0; i < soundEffectPlayers.length; i++) {
            if (effectResumeFlags[i]) {
                soundEffectPlayers[i].start();
                effectResumeFlags[i] = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the loop flags ends the slip-loop runnables' while loops before the players
        // they poll are released.
        loopActiveA = false;
        loopActiveB = false;
        // A running recording is stopped and its tick timer cancelled before release. A
        // RuntimeException from stop, such as one from a recording with no data, is caught so
        // release still runs.
        if (isRecording) {
            recordTimer.cancel();
            try {
                recorder.stop();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            recorder.release();
        }
        // After the players, both equalizers are released, and the notification service is stopped
        // as the screen goes away.
        releasePlayers();
        if (equalizerA != null) equalizerA.release();
        if (equalizerB != null) equalizerB.release();
        stopService(new Intent(this, PlayerNotifyService.class));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Ends both slip loops so their background runnables return once the user leaves the
        // screen.
        loopActiveA = false;
        loopActiveB = false;
        super.onBackPressed();
    }
    // </editor-fold>

    // <editor-fold desc="Click Handling">
    @Override
    public void onClick(View view) {
        // Every click goes through breakPointClick first, which only acts on cue pad and
        // close-icon ids; the switch then handles every other control.
        breakPointClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.dj_iv_mixes_list:
                Intent mixIntent = null;
                // A running recording is stopped and saved before the mixes list opens. The same
                // steps run here as in the record button's stop path, so the saved file can appear
                // in the list.
                if (isRecording) {
                    recordTimer.cancel();
                    recordingSlot = -1;
                    recordSeconds = 0;
                    recordDurationText.setText("00:00");
                    isRecording = false;
                    recorder.stop();
                    recorder.release();
                    Toast.makeText(this, "Recording Saved", Toast.LENGTH_LONG).show();
                    recordButton.setImageResource(R.drawable.ic_recording_stopped);
                    recordDurationText.setVisibility(View.GONE);
                    mixIntent = new Intent(this, D_StudioApps_MyAudioActivity.class);
                } else {
                    mixIntent = new Intent(this, D_StudioApps_MyAudioActivity.class);
                }
                mixIntent.putExtra("TAG", "MusicMixerActivity");
                startActivityForResult(mixIntent, 1);
                break;
            case R.id.iv_clearA:
                // The first tap enters clear mode and the second leaves it. Only pads that hold a
                // cue swap their label and time for a close icon; empty pads keep their look.
                if (clearModeA) {
                    clearModeA = false;
                    clearButtonA.setImageResource(R.drawable.ic_clear);
                    for (int i = 0; i < 8; i++) {
                        if (!breakPointTimeTexts[i].getText().toString().equals("")) {
                            closeLoopIcons[i].setVisibility(View.GONE);
                            breakPointTexts[i].setVisibility(View.VISIBLE);
                            displayTimeTexts[i].setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    for (int i = 0; i < 8; i++) {
                        if (!breakPointTimeTexts[i].getText().toString().equals("")) {
                            // The flag is set inside the loop, so with no cues on deck A clear
                            // mode never turns on and the button icon does not change.
                            clearModeA = true;
                            clearButtonA.setImageResource(R.drawable.ic_clear_selecteda);
                            closeLoopIcons[i].setVisibility(View.VISIBLE);
                            breakPointTexts[i].setVisibility(View.GONE);
                            displayTimeTexts[i].setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.iv_clearB:
                if (clearModeB) {
                    clearModeB = false;
                    clearButtonB.setImageResource(R.drawable.ic_clear);
                    for (int i = 8; i < 16; i++) {
                        if (!breakPointTimeTexts[i].getText().toString().equals("")) {
                            closeLoopIcons[i].setVisibility(View.GONE);
                            breakPointTexts[i].setVisibility(View.VISIBLE);
                            displayTimeTexts[i].setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    for (int i = 8; i < 16; i++) {
                        if (!breakPointTimeTexts[i].getText().toString().equals("")) {
                            clearModeB = true;
                            clearButtonB.setImageResource(R.drawable.ic_clear_selectedb);
                            closeLoopIcons[i].setVisibility(View.VISIBLE);
                            breakPointTexts[i].setVisibility(View.GONE);
                            displayTimeTexts[i].setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.iv_nextA:
                // Moves the loop length one label up. A label not in the list gives indexOf -1, so
                // the index becomes 0 and shows "1/64". At "128" the index becomes 14, fails the
                // bound check, and the text stays.
                int idx = beatLabelList.indexOf(slipTimeTextA.getText().toString()) + 1;
                if (idx <= beatLabelList.size() - 1) {
                    slipTimeTextA.setText(beatLabelList.get(idx));
                }
                // Pad highlighting is refreshed only while the loop runs; with the loop off, pads
                // keep their plain look.
                for (int i = 0; i < 6; i++) {
                    if (loopActiveA) {
                        if (slipTimeTextA.getText().toString().equals(slipTexts[i].getText().toString())) {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.theme1_color));
                        } else {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                        }
                    }
                }
                break;
            case R.id.iv_nextB:
                int idxB = beatLabelList.indexOf(slipTimeTextB.getText().toString()) + 1;
                if (idxB <= beatLabelList.size() - 1) {
                    slipTimeTextB.setText(beatLabelList.get(idxB));
                }
                for (int i = 6; i < 12; i++) {
                    if (loopActiveB) {
                        if (slipTimeTextB.getText().toString().equals(slipTexts[i].getText().toString())) {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.theme2_color));
                        } else {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                        }
                    }
                }
                break;
            case R.id.iv_prevA:
                // Moves the loop length one label down; at "1/64" the index becomes -1 and the
                // text stays.
                int idxP = beatLabelList.indexOf(slipTimeTextA.getText().toString()) - 1;
                if (idxP >= 0) {
                    slipTimeTextA.setText(beatLabelList.get(idxP));
                }
                for (int i = 0; i < 6; i++) {
                    if (loopActiveA) {
                        if (slipTimeTextA.getText().toString().equals(slipTexts[i].getText().toString())) {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.theme1_color));
                        } else {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                        }
                    }
                }
                break;
            case R.id.iv_prevB:
                idxP = beatLabelList.indexOf(slipTimeTextB.getText().toString()) - 1;
                if (idxP >= 0) {
                    slipTimeTextB.setText(beatLabelList.get(idxP));
                }
                for (int i = 6; i < 12; i++) {
                    if (loopActiveB) {
                        if (slipTimeTextB.getText().toString().equals(slipTexts[i].getText().toString())) {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.theme2_color));
                        } else {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                        }
                    }
                }
                break;
            case R.id.ly_slip_continueA:
                // Toggles deck A's loop. Turning it on records the current position as loopStartA
                // and highlights the current-loop panel and the out button; turning it off
                // restores their plain look.
                if (loopActiveA) {
                    loopActiveA = false;
                    slipPanelA.setBackgroundResource(R.drawable.ic_current_loop_bg);
                    TextStyler.applyColor(this, R.color.txt_color, slipTimeTextA);
                    slipFlipA.setColorFilter(getResources().getColor(R.color.txt_color));
                    outTextA.setBackgroundResource(R.drawable.ic_rect);
                    outTextA.setTextColor(getResources().getColor(R.color.txt_color));
                } else {
                    loopStartA = players[0].getCurrentPosition();
                    loopActiveA = true;
                    slipPanelA.setBackgroundResource(R.drawable.ic_current_loop_selected1);
                    TextStyler.applyColor(this, R.color.white, slipTimeTextA);
                    slipFlipA.setColorFilter(getResources().getColor(R.color.white));
                    outTextA.setBackgroundResource(R.drawable.ic_rect_selected);
                    outTextA.setTextColor(getResources().getColor(R.color.theme1_color));
                }
                // Repaints the six deck A pads. With the loop on, only the pad whose label matches
                // the current loop length is highlighted; with the loop off, all six are plain.
                for (int i = 0; i < 6; i++) {
                    if (!loopActiveA) {
                        slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                    } else if (slipTimeTextA.getText().toString().equals(slipTexts[i].getText().toString())) {
                        slipTexts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                        slipTexts[i].setTextColor(getResources().getColor(R.color.theme1_color));
                    } else {
                        slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                    }
                }
                Runnable slipA = new Runnable() {
                    @Override
                    public void run() {
                        // The loop polls until loopActiveA turns false. Once the position reaches
                        // loopStartA + step, it seeks back to loopStartA − step. With loopStartA
                        // 10000 and label "1" (step 1000), reaching 11000 seeks to 9000, so
                        // playback cycles through 9000-11000. The label is read on each pass, so
                        // changing it resizes a running loop. The label must be one of beatLabels,
                        // because indexOf's result indexes seekStepsMs directly.
                        while (loopActiveA) {
                            int selectedIdx = beatLabelList.indexOf(slipTimeTextA.getText().toString());
                            if ((loopStartA + (seekStepsMs[selectedIdx])) <= players[0].getCurrentPosition()) {
                                players[0].seekTo(loopStartA - (seekStepsMs[selectedIdx]));
                            }
                        }
                    }
                };
                // The runnable is submitted on both on and off toggles. After an off toggle it
                // finds loopActiveA false and returns at once.
                AsyncTask.execute(slipA);
                break;
            case R.id.ly_slip_continueB:
                // Deck B's copy of the loop toggle, reading players[1] and using the deck B panel,
                // colour and pads 6-11.
                if (loopActiveB) {
                    loopActiveB = false;
                    slipPanelB.setBackgroundResource(R.drawable.ic_current_loop_bg);
                    TextStyler.applyColor(this, R.color.txt_color, slipTimeTextB);
                    slipFlipB.setColorFilter(getResources().getColor(R.color.txt_color));
                    outTextB.setBackgroundResource(R.drawable.ic_rect);
                    outTextB.setTextColor(getResources().getColor(R.color.txt_color));
                } else {
                    loopStartB = players[1].getCurrentPosition();
                    loopActiveB = true;
                    slipPanelB.setBackgroundResource(R.drawable.ic_current_loop_selected2);
                    TextStyler.applyColor(this, R.color.white, slipTimeTextB);
                    slipFlipB.setColorFilter(getResources().getColor(R.color.white));
                    outTextB.setBackgroundResource(R.drawable.ic_rect_selected);
                    outTextB.setTextColor(getResources().getColor(R.color.theme2_color));
                }
                for (int i = 6; i < 12; i++) {
                    if (!loopActiveB) {
                        slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                    } else if (slipTimeTextB.getText().toString().equals(slipTexts[i].getText().toString())) {
                        slipTexts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                        slipTexts[i].setTextColor(getResources().getColor(R.color.theme2_color));
                    } else {
                        slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                    }
                }
                Runnable slipB = new Runnable() {
                    @Override
                    public void run() {
                        // Same polling as deck A: once deck B reaches loopStartB + step it seeks
                        // to loopStartB − step, reading the label from slipTimeTextB on each pass.
                        while (loopActiveB) {
                            int selectedIdx = beatLabelList.indexOf(slipTimeTextB.getText().toString());
                            if ((loopStartB + (seekStepsMs[selectedIdx])) <= players[1].getCurrentPosition()) {
                                players[1].seekTo(loopStartB - (seekStepsMs[selectedIdx]));
                            }
                        }
                    }
                };
                AsyncTask.execute(slipB);
                break;
            case R.id.tv_inA:
                // With the loop on, steps the loop length one label shorter, so "1" becomes "1/2"
                // and the running loop tightens. At "1/64" there is nothing shorter, so the loop
                // is switched off and every deck A pad is shown plain.
                if (loopActiveA) {
                    int selectedIdx = beatLabelList.indexOf(slipTimeTextA.getText().toString()) - 1;
                    if (selectedIdx < 0) {
                        loopActiveA = false;
                        slipPanelA.setBackgroundResource(R.drawable.ic_current_loop_bg);
                        TextStyler.applyColor(this, R.color.txt_color, slipTimeTextA);
                        slipFlipA.setColorFilter(getResources().getColor(R.color.txt_color));
                        for (int i = 0; i < 6; i++) {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                        }
                        outTextA.setBackgroundResource(R.drawable.ic_rect);
                        TextStyler.applyColor(this, R.color.txt_color, outTextA);
                    } else {
                        slipTimeTextA.setText(beatLabelList.get(selectedIdx));
                        for (int i = 0; i < 6; i++) {
                            if (loopActiveA) {
                                if (slipTimeTextA.getText().toString().equals(slipTexts[i].getText().toString())) {
                                    slipTexts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                                    slipTexts[i].setTextColor(getResources().getColor(R.color.theme1_color));
                                } else {
                                    slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                                    slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_inB:
                // Deck B's copy of the shorten step, closing the loop when the label is already
                // "1/64".
                if (loopActiveB) {
                    int selectedIdxB = beatLabelList.indexOf(slipTimeTextB.getText().toString()) - 1;
                    if (selectedIdxB < 0) {
                        loopActiveB = false;
                        slipPanelB.setBackgroundResource(R.drawable.ic_current_loop_bg);
                        TextStyler.applyColor(this, R.color.txt_color, slipTimeTextB);
                        slipFlipB.setColorFilter(getResources().getColor(R.color.txt_color));
                        for (int i = 6; i < 12; i++) {
                            slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                            slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                        }
                        outTextB.setBackgroundResource(R.drawable.ic_rect);
                        TextStyler.applyColor(this, R.color.txt_color, outTextB);
                    } else {
                        slipTimeTextB.setText(beatLabelList.get(selectedIdxB));
                        for (int i = 6; i < 12; i++) {
                            if (loopActiveB) {
                                if (slipTimeTextB.getText().toString().equals(slipTexts[i].getText().toString())) {
                                    slipTexts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                                    slipTexts[i].setTextColor(getResources().getColor(R.color.theme2_color));
                                } else {
                                    slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                                    slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_outA: // close
                // Only an active loop is closed. Clearing loopActiveA makes deck A's loop runnable
                // exit on its next check.
                if (loopActiveA) {
                    loopActiveA = false;
                    slipPanelA.setBackgroundResource(R.drawable.ic_current_loop_bg);
                    TextStyler.applyColor(this, R.color.txt_color, slipTimeTextA);
                    slipFlipA.setColorFilter(getResources().getColor(R.color.txt_color));
                    for (int i = 0; i < 6; i++) {
                        slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                    }
                    outTextA.setBackgroundResource(R.drawable.ic_rect);
                    TextStyler.applyColor(this, R.color.txt_color, outTextA);
                }
                break;
            case R.id.tv_outB: // close
                if (loopActiveB) {
                    loopActiveB = false;
                    slipPanelB.setBackgroundResource(R.drawable.ic_current_loop_bg);
                    TextStyler.applyColor(this, R.color.txt_color, slipTimeTextB);
                    slipFlipB.setColorFilter(getResources().getColor(R.color.txt_color));
                    for (int i = 6; i < 12; i++) {
                        slipTexts[i].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[i].setTextColor(getResources().getColor(R.color.txt_color));
                    }
                    outTextB.setBackgroundResource(R.drawable.ic_rect);
                    TextStyler.applyColor(this, R.color.txt_color, outTextB);
                }
                break;
        }

        // A tap on an idle deck starts a loop of the tapped length from the current position. A
        // tap on a different pad while looping changes the length only. A tap on the pad that is
        // already selected closes the loop.
        for (int i = 0; i < 6; i++) {
            if (view.getId() == slipIds[i]) {
                String slipValue = slipTexts[i].getText().toString();
                if (!loopActiveA) {
                    slipTimeTextA.setText(slipValue);
                    loopStartA = players[0].getCurrentPosition();
                    loopActiveA = true;
                    slipPanelA.setBackgroundResource(R.drawable.ic_current_loop_selected1);
                    TextStyler.applyColor(this, R.color.white, slipTimeTextA);
                    slipFlipA.setColorFilter(getResources().getColor(R.color.white));
                    outTextA.setBackgroundResource(R.drawable.ic_rect_selected);
                    outTextA.setTextColor(getResources().getColor(R.color.theme1_color));
                } else {
                    if (!slipTimeTextA.getText().toString().equals(slipValue)) {
                        slipTimeTextA.setText(slipValue);
                    } else {
                        loopActiveA = false;
                        slipPanelA.setBackgroundResource(R.drawable.ic_current_loop_bg);
                        TextStyler.applyColor(this, R.color.txt_color, slipTimeTextA);
                        slipFlipA.setColorFilter(getResources().getColor(R.color.txt_color));
                        outTextA.setBackgroundResource(R.drawable.ic_rect);
                        outTextA.setTextColor(getResources().getColor(R.color.txt_color));
                    }
                }
                for (int j = 0; j < 6; j++) {
                    if (!loopActiveA) {
                        slipTexts[j].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[j].setTextColor(getResources().getColor(R.color.txt_color));
                    } else if (slipTimeTextA.getText().toString().equals(slipTexts[j].getText().toString())) {
                        slipTexts[j].setBackgroundResource(R.drawable.ic_rect_selected);
                        slipTexts[j].setTextColor(getResources().getColor(R.color.theme1_color));
                    } else {
                        slipTexts[j].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[j].setTextColor(getResources().getColor(R.color.txt_color));
                    }
                }
                // SlipSeekTaskA is submitted on every slip pad tap, including the one that closes
                // the loop.
                AsyncTask.execute(new SlipSeekTaskA(this));
            }
        }

        // Deck B's copy of the slip pad handling, for pads 6-11 with loopStartB, players[1] and
        // SlipSeekTaskB.
        for (int i = 6; i < 12; i++) {
            if (view.getId() == slipIds[i]) {
                String slipValue = slipTexts[i].getText().toString();
                if (!loopActiveB) {
                    slipTimeTextB.setText(slipValue);
                    loopStartB = players[1].getCurrentPosition();
                    loopActiveB = true;
                    slipPanelB.setBackgroundResource(R.drawable.ic_current_loop_selected2);
                    TextStyler.applyColor(this, R.color.white, slipTimeTextB);
                    slipFlipB.setColorFilter(getResources().getColor(R.color.white));
                    outTextB.setBackgroundResource(R.drawable.ic_rect_selected);
                    outTextB.setTextColor(getResources().getColor(R.color.theme2_color));
                } else {
                    if (!slipTimeTextB.getText().toString().equals(slipValue)) {
                        slipTimeTextB.setText(slipValue);
                    } else {
                        loopActiveB = false;
                        slipPanelB.setBackgroundResource(R.drawable.ic_current_loop_bg);
                        TextStyler.applyColor(this, R.color.txt_color, slipTimeTextB);
                        slipFlipB.setColorFilter(getResources().getColor(R.color.txt_color));
                        outTextB.setBackgroundResource(R.drawable.ic_rect);
                        outTextB.setTextColor(getResources().getColor(R.color.txt_color));
                    }
                }
                for (int j = 6; j < 12; j++) {
                    if (!loopActiveB) {
                        slipTexts[j].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[j].setTextColor(getResources().getColor(R.color.txt_color));
                    } else if (slipTimeTextB.getText().toString().equals(slipTexts[j].getText().toString())) {
                        slipTexts[j].setBackgroundResource(R.drawable.ic_rect_selected);
                        slipTexts[j].setTextColor(getResources().getColor(R.color.theme2_color));
                    } else {
                        slipTexts[j].setBackgroundResource(R.drawable.ic_rect);
                        slipTexts[j].setTextColor(getResources().getColor(R.color.txt_color));
                    }
                }
                AsyncTask.execute(new SlipSeekTaskB(this));
            }
        }
    }

    public void breakPointClick(View view) {
        for (int i = 0; i < 8; i++) {
            if (view.getId() == breakPointLayoutIds[i]) {
                // A cue pad reacts only while its deck is playing and out of clear mode; taps at
                // other times do nothing.
                if (players[0] != null && players[0].isPlaying() && !clearModeA) {
                    // An empty pad stores the current position, for example "65000", and lights up
                    // in the deck colour. A filled pad seeks there, so the next tap on that pad
                    // calls seekTo(65000).
                    if (breakPointTimeTexts[i].getText().toString().equals("")) {
                        breakPointLayouts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                        TextStyler.applyColor(this, R.color.theme1_color, breakPointTexts[i]);
                        breakPointTimeTexts[i].setText(String.valueOf(players[0].getCurrentPosition()));
                        displayTimeTexts[i].setText(TimeFormatter.formatTime(players[0].getCurrentPosition()));
                    } else {
                        players[0].seekTo(Integer.parseInt(breakPointTimeTexts[i].getText().toString()));
                    }
                }
            }
        }

        for (int i = 8; i < 16; i++) {
            if (view.getId() == breakPointLayoutIds[i]) {
                // Deck B's cue pads, 8-15, store and jump to positions of players[1] under the
                // same rules.
                if (players[1] != null && players[1].isPlaying() && !clearModeB) {
                    if (breakPointTimeTexts[i].getText().toString().equals("")) {
                        breakPointLayouts[i].setBackgroundResource(R.drawable.ic_rect_selected);
                        TextStyler.applyColor(this, R.color.theme2_color, breakPointTexts[i]);
                        breakPointTimeTexts[i].setText(String.valueOf(players[1].getCurrentPosition()));
                        displayTimeTexts[i].setText(TimeFormatter.formatTime(players[1].getCurrentPosition()));
                    } else {
                        players[1].seekTo(Integer.parseInt(breakPointTimeTexts[i].getText().toString()));
                    }
                }
            }
        }

        for (int i = 0; i < 8; i++) {
            // Deleting a cue hides its close icon, brings the label back, empties both time texts
            // so the pad counts as unset, and resets its colours.
            if (view.getId() == closeLoopIconIds[i]) {
                closeLoopIcons[i].setVisibility(View.GONE);
                breakPointTexts[i].setVisibility(View.VISIBLE);
                displayTimeTexts[i].setVisibility(View.VISIBLE);
                breakPointTimeTexts[i].setText("");
                displayTimeTexts[i].setText("");
                TextStyler.applyColor(this, R.color.txt_color, breakPointTexts[i]);
                breakPointLayouts[i].setBackgroundResource(R.drawable.ic_rect);
                // Every hidden close icon among the eight is counted, and empty pads count too.
                // When the total reaches 8, no cue is left in delete mode, so clear mode ends and
                // the button icon resets.
                clearedCountA = 0;
                for (int j = 0; j < 8; j++) {
                    if (closeLoopIcons[j].getVisibility() == View.GONE) {
                        clearedCountA++;
                    }
                }
                if (clearedCountA == 8) {
                    clearedCountA = 0;
                    clearModeA = false;
                    clearButtonA.setImageResource(R.drawable.ic_clear);
                }
            }
        }

        for (int i = 8; i < 16; i++) {
            // Deck B's cue deletion over indices 8-15, ending clear mode B when all eight close
            // icons are hidden.
            if (view.getId() == closeLoopIconIds[i]) {
                closeLoopIcons[i].setVisibility(View.GONE);
                breakPointTexts[i].setVisibility(View.VISIBLE);
                displayTimeTexts[i].setVisibility(View.VISIBLE);
                breakPointTimeTexts[i].setText("");
                displayTimeTexts[i].setText("");
                TextStyler.applyColor(this, R.color.txt_color, breakPointTexts[i]);
                breakPointLayouts[i].setBackgroundResource(R.drawable.ic_rect);
                clearedCountB = 0;
                for (int j = 8; j < 16; j++) {
                    if (closeLoopIcons[j].getVisibility() == View.GONE) {
                        clearedCountB++;
                    }
                }
                if (clearedCountB == 8) {
                    clearedCountB = 0;
                    clearModeB = false;
                    clearButtonB.setImageResource(R.drawable.ic_clear);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Buttons act only on ACTION_DOWN. Disk touches further down handle down, move and up
        // separately.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < 12; i++) {
                if (view.getId() == soundIconIds[i]) {
                    // A playing effect is paused and rewound to 0, so the next tap plays it from
                    // the start; an idle one starts.
                    if (soundEffectPlayers[i].isPlaying()) {
                        if (soundEffectPlayers[i].isPlaying()) {
                            soundEffectPlayers[i].pause();
                            soundEffectPlayers[i].seekTo(0);
                        }
                    } else {
                        if (!soundEffectPlayers[i].isPlaying()) {
                            soundEffectPlayers[i].start();
                        }
                    }
                }
            }
            switch (view.getId()) {
                case R.id.iv_add_musicA:
                    // currentDeck and hasTrackA are set whenever the library opens, before a song
                    // is picked. currentDeck must be set before the result arrives, because
                    // onActivityResult reads it to choose the deck.
                    if (PermissionHelper.checkPermission(this)) {
                        startActivityForResult(new Intent(this, D_StudioApps_LibraryActivity.class), 1);
                        currentDeck = 0;
                        hasTrackA = true;
                    }
                    break;
                case R.id.iv_play_musicA:
                    // AdManager may show an ad first; the tap's own work below runs whatever it
                    // decides.
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(new Intent(this, D_StudioApps_MixerActivity.class), 5000, true);
                    }
                    // On the first tap with no track, the deck opens the library instead of
                    // playing. Later taps toggle playback.
                    if (!hasTrackA) {
                        if (PermissionHelper.checkPermission(this)) {
                            startActivityForResult(new Intent(this, D_StudioApps_LibraryActivity.class), 1);
                            currentDeck = 0;
                            hasTrackA = true;
                        }
                    } else {
                        togglePlayback(R.id.iv_play_musicA, 0);
                    }
                    break;
                case R.id.iv_reset_volumeA:
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(new Intent(this, D_StudioApps_MixerActivity.class), 5000, true);
                    }
                    // Reset writes +300 mB to bands 0 and 4 and 0 to the rest, so the sliders show
                    // 1800 and 1500. The loop is bounded by bandCountA, so before a song is loaded
                    // it does nothing.
                    for (int i = 0; i < bandCountA; i++) {
                        if (i == 0 || i == 4) {
                            equalizerA.setBandLevel((short) i, (short) 300);
                            eqSlidersA[i].setProgressAndThumb(equalizerA.getBandLevel((short) i) + 1500);
                        } else {
                            equalizerA.setBandLevel((short) i, (short) 0);
                            eqSlidersA[i].setProgressAndThumb(equalizerA.getBandLevel((short) i) + 1500);
                        }
                    }
                    break;
                case R.id.iv_play_musicB:
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(new Intent(this, D_StudioApps_MixerActivity.class), 5000, true);
                    }
                    if (!hasTrackB) {
                        if (PermissionHelper.checkPermission(this)) {
                            Intent libraryIntent = new Intent(this, D_StudioApps_LibraryActivity.class);
                            startActivityForResult(libraryIntent, 1);
                            currentDeck = 1;
                            hasTrackB = true;
                        }
                    } else {
                        togglePlayback(R.id.iv_play_musicB, 1);
                    }
                    break;
                case R.id.iv_reset_volumeB:
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(new Intent(this, D_StudioApps_MixerActivity.class), 5000, true);
                    }
                    // Deck B's reset applies the same levels to equalizerB and its sliders.
                    for (int i = 0; i < bandCountB; i++) {
                        if (i == 0 || i == 4) {
                            equalizerB.setBandLevel((short) i, (short) 300);
                            eqSlidersB[i].setProgressAndThumb(equalizerB.getBandLevel((short) i) + 1500);
                        } else {
                            equalizerB.setBandLevel((short) i, (short) 0);
                            eqSlidersB[i].setProgressAndThumb(equalizerB.getBandLevel((short) i) + 1500);
                        }
                    }
                    break;
                case R.id.iv_add_musicB:
                    if (PermissionHelper.checkPermission(this)) {
                        Intent libraryIntent = new Intent(this, D_StudioApps_LibraryActivity.class);
                        startActivityForResult(libraryIntent, 1);
                        currentDeck = 1;
                        hasTrackB = true;
                    }
                    break;
                case R.id.dj_iv_cues_sound:
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(new Intent(this, D_StudioApps_MixerActivity.class), 5000, true);
                    }
                    // The four side panels and the disk panel are shown one at a time. Tapping the
                    // open panel's button goes back to the disks; tapping any other panel button
                    // opens it and resets the other buttons' icons.
                    if (cuesPanel.getVisibility() == View.VISIBLE) {
                        cuesButton.setImageResource(R.drawable.ic_cues);
                        diskPanel.setVisibility(View.VISIBLE);
                        equalizerPanel.setVisibility(View.GONE);
                        cuesPanel.setVisibility(View.GONE);
                        loopPanel.setVisibility(View.GONE);
                        otherSoundPanel.setVisibility(View.GONE);
                    } else {
                        equalizerButton.setImageResource(R.drawable.ic_equilizer);
                        cuesButton.setImageResource(R.drawable.ic_cues_selected);
                        loopButton.setImageResource(R.drawable.ic_loop);
                        otherSoundButton.setImageResource(R.drawable.ic_other_sound);
                        diskPanel.setVisibility(View.GONE);
                        equalizerPanel.setVisibility(View.GONE);
                        cuesPanel.setVisibility(View.VISIBLE);
                        loopPanel.setVisibility(View.GONE);
                        otherSoundPanel.setVisibility(View.GONE);
                    }
                    break;
                case R.id.dj_iv_equalizer:
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(new Intent(this, D_StudioApps_MixerActivity.class), 5000, true);
                    }
                    if (equalizerPanel.getVisibility() == View.VISIBLE) {
                        equalizerButton.setImageResource(R.drawable.ic_equilizer);
                        diskPanel.setVisibility(View.VISIBLE);
                        equalizerPanel.setVisibility(View.GONE);
                        cuesPanel.setVisibility(View.GONE);
                        loopPanel.setVisibility(View.GONE);
                        otherSoundPanel.setVisibility(View.GONE);
                    } else {
                        equalizerButton.setImageResource(R.drawable.ic_equilizer_selected);
                        cuesButton.setImageResource(R.drawable.ic_cues);
                        loopButton.setImageResource(R.drawable.ic_loop);
                        otherSoundButton.setImageResource(R.drawable.ic_other_sound);
                        diskPanel.setVisibility(View.GONE);
                        equalizerPanel.setVisibility(View.VISIBLE);
                        cuesPanel.setVisibility(View.GONE);
                        loopPanel.setVisibility(View.GONE);
                        otherSoundPanel.setVisibility(View.GONE);
                    }
                    break;
                case R.id.dj_iv_loop_sound:
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(new Intent(this, D_StudioApps_MixerActivity.class), 5000, true);
                    }
                    if (loopPanel.getVisibility() == View.VISIBLE) {
                        loopButton.setImageResource(R.drawable.ic_loop);
                        diskPanel.setVisibility(View.VISIBLE);
                        equalizerPanel.setVisibility(View.GONE);
                        cuesPanel.setVisibility(View.GONE);
                        loopPanel.setVisibility(View.GONE);
                        otherSoundPanel.setVisibility(View.GONE);
                    } else {
                        equalizerButton.setImageResource(R.drawable.ic_equilizer);
                        cuesButton.setImageResource(R.drawable.ic_cues);
                        loopButton.setImageResource(R.drawable.ic_loop_selected);
                        otherSoundButton.setImageResource(R.drawable.ic_other_sound);
                        diskPanel.setVisibility(View.GONE);
                        equalizerPanel.setVisibility(View.GONE);
                        cuesPanel.setVisibility(View.GONE);
                        loopPanel.setVisibility(View.VISIBLE);
                        otherSoundPanel.setVisibility(View.GONE);
                    }
                    break;
                case R.id.iv_other_sound:
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(new Intent(this, D_StudioApps_MixerActivity.class), 5000, true);
                    }
                    if (otherSoundPanel.getVisibility() == View.VISIBLE) {
                        otherSoundButton.setImageResource(R.drawable.ic_other_sound);
                        diskPanel.setVisibility(View.VISIBLE);
                        equalizerPanel.setVisibility(View.GONE);
                        cuesPanel.setVisibility(View.GONE);
                        loopPanel.setVisibility(View.GONE);
                        otherSoundPanel.setVisibility(View.GONE);
                    } else {
                        equalizerButton.setImageResource(R.drawable.ic_equilizer);
                        cuesButton.setImageResource(R.drawable.ic_cues);
                        loopButton.setImageResource(R.drawable.ic_loop);
                        otherSoundButton.setImageResource(R.drawable.ic_other_sound_select);
                        diskPanel.setVisibility(View.GONE);
                        equalizerPanel.setVisibility(View.GONE);
                        cuesPanel.setVisibility(View.GONE);
                        loopPanel.setVisibility(View.GONE);
                        otherSoundPanel.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.dj_iv_recording:
                    // Recording can start only while at least one deck is playing. A running
                    // recording can always be stopped.
                    if ((players[0] != null && players[0].isPlaying()) || (players[1] != null && players[1].isPlaying()) || isRecording) {
                        if (!isRecording) {
                            try {
                                // The output folder under external storage is created first;
                                // mkdirs returns quietly when it already exists.
                                new File(Environment.getExternalStorageDirectory() + AppConstants.FOLDER_NAME).mkdirs();
                                recorder = new MediaRecorder();
                                recorder.reset();
                                // The source is the microphone, so the file holds what the device
                                // picks up rather than the players' output directly.
                                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                // Each file is named after the app plus a timestamp in the pattern
                                // yyyy_MM_dd hh_mm_ss, where hh is a 12-hour clock field, with the
                                // .m4a extension.
                                recorder.setOutputFile(Environment.getExternalStorageDirectory().toString() + AppConstants.FOLDER_NAME + "/" + getResources().getString(R.string.app_name) + " " + new SimpleDateFormat("yyyy_MM_dd hh_mm_ss").format(new Date()) + ".m4a");
                                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                                // Records AAC at 128 kbit/s, two channels and 44100 Hz.
                                recorder.setAudioEncodingBitRate(128000);
                                recorder.setAudioChannels(2);
                                recorder.setAudioSamplingRate(44100);
                                recorder.prepare();
                                recorder.start();
                                Toast.makeText(this, "Recording Started", Toast.LENGTH_LONG).show();
                                // A timer of Long.MAX_VALUE milliseconds with 1000 ms ticks runs
                                // once a second until it is cancelled on stop, mixes-list open or
                                // destroy.
                                recordTimer = new RecordCountDownTimer(this, Long.MAX_VALUE, 1000L);
                                recordTimer.start();
                                isRecording = true;
                                recordButton.setImageResource(R.drawable.ic_recording_started);
                                recordDurationText.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // Any failure while setting up releases the recorder and leaves
                                // isRecording false, so the next tap tries a fresh start.
                                recorder.release();
                                Toast.makeText(this, "Recording Failed", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            try {
                                // The counters and duration text are reset and isRecording is
                                // cleared before stop. A failing stop then still leaves the screen
                                // in the not-recording state that the catch branch repaints.
                                recordTimer.cancel();
                                recordingSlot = -1;
                                recordSeconds = 0;
                                recordDurationText.setText("00:00");
                                isRecording = false;
                                recorder.stop();
                                recorder.release();
                                Toast.makeText(this, "Recording Saved", Toast.LENGTH_LONG).show();
                                recordButton.setImageResource(R.drawable.ic_recording_stopped);
                                recordDurationText.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                recorder.release();
                                Toast.makeText(this, "Recording Failed", Toast.LENGTH_LONG).show();
                                recordButton.setImageResource(R.drawable.ic_recording_stopped);
                                recordDurationText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(this, "Start Playing a Song", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        if (view.getId() == R.id.dj_rl_diskA) {
            // The centre is in the disk view's own coordinates, as getX and getY are. Integer
            // division runs before the float conversion: a width of 301 gives 150.
            float centerX = diskViewA.getWidth() / 2;
            float centerY = diskViewA.getHeight() / 2;
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        // While the finger is down the deck is set to 5.75× speed and pitch, so
                        // drags play a fast scratch. Below API 23 setPlaybackSpeedA changes
                        // nothing.
                        setPlaybackSpeedA(5.75f);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (players[0].isPlaying()) {
                        players[0].pause();
                    }
                    diskViewA.clearAnimation();
                    // atan2(dx, −dy) measures clockwise from the top: a touch straight above the
                    // centre gives 0°, to the right 90°, below 180° and to the left −90°. That
                    // matches RotateAnimation's clockwise-positive degrees.
                    currentAngle = Math.toDegrees(Math.atan2(touchX - centerX, centerY - touchY));
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing the disk always resumes playback at the saved slider speed and
                    // restarts the idle spin, even if the deck was paused before the touch.
                    currentAngle = 0;
                    previousAngle = 0;
                    diskViewA.startAnimation(diskAnimationA);
                    playButtonA.setImageResource(R.drawable.mic_pause);
                    vuMeterA.resume(true);
                    // The tone arm swings in only when the deck was not already playing, so it
                    // does not replay the swing during playback.
                    if (!players[0].isPlaying()) {
                        animateHandle(handleA);
                    }
                    hasTrackA = true;
                    players[0].start();
                    refreshPlayerService();
                    try {
                        setPlaybackSpeedA(speedA);
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                    progressSeekBarA.setProgress(players[0].getCurrentPosition());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move rotates the disk from the last angle to the new one. Dragging
                    // clockwise, for example from 30° to 45°, passes isRight true, which
                    // animateDiskRotation turns into forward seeks.
                    previousAngle = currentAngle;
                    currentAngle = Math.toDegrees(Math.atan2(touchX - centerX, centerY - touchY));
                    activeDeck = 0;
                    players[0].start();
                    animateDiskRotation(previousAngle, currentAngle, false, previousAngle < currentAngle);
                    break;
            }
        }

        if (view.getId() == R.id.dj_rl_diskB) {
            // Deck B's disk uses the same gesture handling against diskViewB, players[1], speedB
            // and activeDeck 1.
            float centerX = diskViewB.getWidth() / 2;
            float centerY = diskViewB.getHeight() / 2;
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        setPlaybackSpeedB(5.75f);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (players[1].isPlaying()) {
                        players[1].pause();
                    }
                    diskViewB.clearAnimation();
                    currentAngle = Math.toDegrees(Math.atan2(touchX - centerX, centerY - touchY));
                    break;
                case MotionEvent.ACTION_UP:
                    currentAngle = 0;
                    previousAngle = 0;
                    diskViewB.startAnimation(diskAnimationB);
                    playButtonB.setImageResource(R.drawable.mic_pause);
                    vuMeterB.resume(true);
                    if (!players[1].isPlaying()) {
                        animateHandle(handleB);
                    }
                    hasTrackB = true;
                    players[1].start();
                    refreshPlayerService();
                    try {
                        setPlaybackSpeedB(speedB);
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                    progressSeekBarB.setProgress(players[1].getCurrentPosition());
                    break;
                case MotionEvent.ACTION_MOVE:
                    previousAngle = currentAngle;
                    currentAngle = Math.toDegrees(Math.atan2(touchX - centerX, centerY - touchY));
                    activeDeck = 1;
                    players[1].start();
                    animateDiskRotation(previousAngle, currentAngle, true, previousAngle < currentAngle);
                    break;
            }
        }
        // Returning true consumes ACTION_DOWN, which a view must do to receive the MOVE and UP
        // events that the disk handling relies on.
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.dj_sb_diskB:
                // Only user drags seek. Without this check, each progress update from the polling
                // runnables would seek the player to its own position.
                if (fromUser) {
                    players[1].seekTo(progress);
                }
                break;
            case R.id.dj_sb_diskA:
                if (fromUser) {
                    players[0].seekTo(progress);
                }
                break;
            case R.id.dj_vs_speedB:
                // The slider maps to speed as (progress + 50) / 100: progress 0 gives 0.5×, 50
                // gives 1.0× and 150 gives 2.0×. Pitch follows speed, as set in setPlaybackSpeedB.
                speedB = (progress + 50) * 0.01f;
                setPlaybackSpeedB(speedB);
                break;
            case R.id.dj_vs_speedA:
                speedA = (progress + 50) * 0.01f;
                setPlaybackSpeedA(speedA);
                break;
            case R.id.vs_volumeB:
                setDeckVolume(progress, 1);
                break;
            case R.id.dj_vs_volumeA:
                setDeckVolume(progress, 0);
                break;
            // Crossfader: deck A gets its slider volume × (1 − balance) and deck B gets its slider
            // volume × balance. With maxVolume 15, both deck sliders at 12 and master at 25, A
            // plays at 0.8 × 0.75 = 0.6 and B at 0.8 × 0.25 = 0.2.
            case R.id.sb_both_disk_volume:
                float volA = (float) volumeSeekBarA.getProgress() / maxVolume;
                float volB = (float) volumeSeekBarB.getProgress() / maxVolume;
                float balance = progress / 100.0f;
                for (int i = 0; i < players.length; i++) {
                    if (players[i].isPlaying()) {
                        if (i == 0) {
                            float deckVolA = volA * (1.0f - balance);
                            players[i].setVolume(deckVolA, deckVolA);
                        } else if (i == 1) {
                            float deckVolB = volB * balance;
                            players[i].setVolume(deckVolB, deckVolB);
                        }
                        // start is called again on a deck that is already playing, after its
                        // volume changes.
                        players[i].start();
                    } else {
                        if (i == 0) {
                            float deckVolA = volA * (1.0f - balance);
                            players[i].setVolume(deckVolA, deckVolA);
                        } else if (i == 1) {
                            float deckVolB = volB * balance;
                            players[i].setVolume(deckVolB, deckVolB);
                        }
                    }
                }
                break;
        }
        // Every slider change runs through both band loops. Only ids in the band arrays match, and
        // slider progress minus 1500 gives the band level in millibels, so progress 1800 sets +300
        // mB.
        for (int i = 0; i < bandCountA; i++) {
            if (seekBar.getId() == leftBandIds[i]) {
                equalizerA.setBandLevel((short) i, (short) (progress - 1500));
            }
        }
        for (int i = 0; i < bandCountB; i++) {
            if (seekBar.getId() == rightBandIds[i]) {
                equalizerB.setBandLevel((short) i, (short) (progress - 1500));
                // Returning here ends the scan once deck B's band is found. Nothing follows the
                // loop, so the effect is the same as letting it finish.
                return;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    // </editor-fold>

    // <editor-fold desc="Playback Handling">
    public final void setDeckVolume(int value, int deck) {
        // Gain is the slider value divided by maxVolume, scaled by the crossfader: deck A by (1 −
        // master) and deck B by master. With value 12, maxVolume 15 and master 0.5, either deck
        // plays at 0.4. This matches the master case in onProgressChanged.
        float masterVol = masterVolumeSeekBar.getProgress() / 100.0f;
        // A playing deck is paused around setVolume and started again; an idle deck only gets the
        // new gain.
        if (players[deck].isPlaying()) {
            players[deck].pause();
            if (deck == 0) {
                float deckVol = (1.0f - masterVol) * value / maxVolume;
                players[deck].setVolume(deckVol, deckVol);
            } else if (deck == 1) {
                float deckVol = value * masterVol / maxVolume;
                players[deck].setVolume(deckVol, deckVol);
            }
            players[deck].start();
        } else {
            if (deck == 0) {
                float deckVol = (1.0f - masterVol) * value / maxVolume;
                players[deck].setVolume(deckVol, deckVol);
            } else if (deck == 1) {
                float deckVol = value * masterVol / maxVolume;
                players[deck].setVolume(deckVol, deckVol);
            }
        }
    }

    public final void releasePlayers() {
        // Deck players are stopped, then released, and each entry is nulled. An exception on one
        // player leaves that entry non-null, and the loop moves on to the next.
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                try {
                    players[i].stop();
                    players[i].release();
                    players[i] = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Effect players are released without stop and then nulled. After this, soundEffectPlayers
        // must be rebuilt before any icon is touched.
        for (int i = 0; i < soundEffectPlayers.length; i++) {
            if (soundEffectPlayers[i] != null) {
                try {
                    soundEffectPlayers[i].release();
                    soundEffectPlayers[i] = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public final void animateDiskRotation(double prev, double curr, boolean isDiskB, boolean isRight) {
        // A zero-duration rotation about the disk's centre with fill-after holds the disk at the
        // finger's current angle until the next move or a new animation.
        RotateAnimation rotation = new RotateAnimation((float) prev, (float) curr, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(0);
        rotation.setFillEnabled(true);
        rotation.setFillAfter(true);
        if (isDiskB) {
            diskViewB.startAnimation(rotation);
        } else {
            diskViewA.startAnimation(rotation);
        }
        try {
            // One seek happens for every four drag events, 800 ms back when moving anticlockwise
            // and 800 ms forward when clockwise. The counter goes 0→1→2→3, and on the fourth call
            // it resets and seeks. Each API branch follows the same steps, and an
            // IllegalStateException from the player is caught.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                if (!isRight) {
                    if (seekTickCount == 3) {
                        seekTickCount = 0;
                        players[activeDeck].seekTo(players[activeDeck].getCurrentPosition() - 800);
                    } else {
                        seekTickCount++;
                    }
                } else if (seekTickCount == 3) {
                    seekTickCount = 0;
                    players[activeDeck].seekTo(players[activeDeck].getCurrentPosition() + 800);
                } else {
                    seekTickCount++;
                }
            } else if (!isRight) {
                if (seekTickCount == 3) {
                    seekTickCount = 0;
                    players[activeDeck].seekTo(players[activeDeck].getCurrentPosition() - 800);
                } else {
                    seekTickCount++;
                }
            } else if (seekTickCount == 3) {
                seekTickCount = 0;
                players[activeDeck].seekTo(players[activeDeck].getCurrentPosition() + 800);
            } else {
                seekTickCount++;
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    public final boolean setPlaybackSpeedA(float speed) {
        // Below API 23 the speed is left unchanged and false is returned. Otherwise pitch is set
        // equal to speed, so 2.0× also plays an octave higher, like a sped-up record.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        PlaybackParams params = players[0].getPlaybackParams();
        params.setSpeed(speed);
        params.setPitch(speed);
        players[0].setPlaybackParams(params);
        // The play button is set to the pause icon whenever speed is set, including during a disk
        // touch.
        playButtonA.setImageResource(R.drawable.mic_pause);
        return true;
    }

    public final boolean setPlaybackSpeedB(float speed) {
        // Deck B's speed setter follows the same rules on players[1] and playButtonB.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        PlaybackParams params = players[1].getPlaybackParams();
        params.setSpeed(speed);
        params.setPitch(speed);
        players[1].setPlaybackParams(params);
        playButtonB.setImageResource(R.drawable.mic_pause);
        return true;
    }

    public final void togglePlayback(int buttonId, int deck) {
        // The button is looked up by id each call, so the caller passes the id of the deck's own
        // play button.
        ImageView btn = findViewById(buttonId);
        // Pausing stops the VU meter, drops the tone-arm animation and cancels the disk spin.
        // Playing restores all three. In both cases the button icon changes and the service is
        // updated.
        if (players[deck].isPlaying()) {
            players[deck].pause();
            btn.setImageResource(R.drawable.mic_play);
            refreshPlayerService();
            if (deck == 0) {
                vuMeterA.pause();
                handleA.setAnimation(null);
                diskAnimationA.cancel();
            } else if (deck == 1) {
                vuMeterB.pause();
                handleB.setAnimation(null);
                diskAnimationB.cancel();
            }
        } else {
            players[deck].start();
            btn.setImageResource(R.drawable.mic_pause);
            refreshPlayerService();
            if (deck == 0) {
                vuMeterA.resume(true);
                animateHandle(handleA);
                diskViewA.startAnimation(diskAnimationA);
            } else if (deck == 1) {
                vuMeterB.resume(true);
                animateHandle(handleB);
                diskViewB.startAnimation(diskAnimationB);
            }
        }
    }

    // The tone arm swings onto the disk and stays there while the deck plays
    public final void animateHandle(ImageView handle) {
        // The pivot sits at half the width and a tenth of the height, near the arm's base. The arm
        // rotates 0° to 25° over 400 ms and fill-after keeps it at 25° until togglePlayback clears
        // it.
        RotateAnimation swing = new RotateAnimation(0, 25, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.1f);
        swing.setDuration(400);
        swing.setFillAfter(true);
        handle.startAnimation(swing);
    }

    public final void refreshPlayerService() {
        // The first call in this activity instance sends a "start_service" extra, and each later
        // one sends "update_service". serviceStarted is an instance field, so a new instance
        // starts the service again.
        if (!serviceStarted) {
            Intent serviceIntent = new Intent(this, PlayerNotifyService.class);
            serviceIntent.putExtra("start_service", "start");
            startService(serviceIntent);
            serviceStarted = true;
        } else {
            Intent updateIntent = new Intent(this, PlayerNotifyService.class);
            updateIntent.putExtra("update_service", "update");
            startService(updateIntent);
        }
    }
    // </editor-fold>

}
