/*
 * Records a voice reminder, lets the user play it back, and submits it as a timed reminder for a
 * chosen family member. The record button uses its own label as state to cycle through start, stop
 * and re-record. Recording and playback share one pair of timers whose ticks reach the main thread
 * through the handler, which drives the elapsed-time display and the waveform. Submitting checks
 * the recording, reminder time, family and a minimum lead time, then compares the time against a
 * day/night window fetched on every resume. It uploads the file at most once and commits the
 * reminder with the returned resource path.
 */
package com.dalrerio.kinsfolk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.commitremind.CommitRemindInfo;
import com.dalrerio.kinsfolk.dto.login.FamilyInfo;
import com.dalrerio.kinsfolk.listener.MediaPlayerOnCompletionListener;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.DateHelper;
import com.dalrerio.kinsfolk.util.DateTimePickUtil;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.FileUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.MediaPlayerUtil;
import com.dalrerio.kinsfolk.util.MediaRecorderUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.ShimmerTextView;
import com.dalrerio.kinsfolk.widget.WaveformView;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音
 */
public class SoundRecordingActivity extends BaseActivity {

  private static String TAG = SoundRecordingActivity.class.getSimpleName();

  /**
   * Kept for callers such as the pretend-login dialog, which need the activity instance.
   */
  private SoundRecordingActivity mActivity;

  /**
   * 当前时间
   */
  private ShimmerTextView recordTime;
  /**
   * 录音按钮
   */
  private Button mRecordBtn;
  /**
   * 播放按钮
   */
  private Button mPlayBtn;
  /**
   * 提醒时间
   */
  private EditText mRecordTimeText;
  /**
   * 确认提交
   */
  private Button mSubmitBtn;
  /**
   * 状态显示
   */
  private TextView mStatusView;
  /**
   * 波
   */
  private WaveformView mWaveformView;

  /**
   * Picker for the family the reminder is for; hidden in onCreate when only one family is stored.
   */
  private EditText mRecordFamilyText;

  private Timer audioTimer;

  /**
   * Length in seconds of the last finished recording, shown again by message 4 after recording or
   * playback stops.
   */
  private int currentTime = 0;
  /**
   * Seconds elapsed in the current recording or playback, advanced by message 2 and zeroed by
   * message 4 or startAudioTimer.
   */
  private int audioTime = 0;
  /**
   * Path of the current local recording returned by MediaRecorderUtil.record; the file is deleted
   * on re-record and in onDestroy.
   */
  private String fileName;

  /**
   * Minimum number of whole minutes the reminder time must lie ahead of now.
   */
  private int stayMinute = 10;

  /**
   * 直播时间：日场
   */
  private String mBoxDayTime;
  /**
   * 直播时间：夜场
   */
  private String mBoxNightTime;

  /**
   * Fires every 10 ms to refresh the waveform, alongside the one-second audioTimer.
   */
  private Timer wareTimer;

  /**
   * Non-null only while playback runs; stopPlay disables and releases it.
   */
  private Visualizer mVisualizer;

  private List<FamilyInfo> familyInfos;

  /**
   * Selected family id; set either automatically for a single family or from the picker dialog,
   * and required before submitting.
   */
  private String familyId;

  /**
   * Server value returned by a successful upload. It stays set after a failed commit so a retry
   * skips the upload, and startRecord clears it so a new recording is uploaded again.
   */
  private String resourcePath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActivity = this;
    //屏幕常亮
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    this.setBaseContentView(R.layout.sound_recording);
    getHeaderLayout().setCenterTitle(R.string.appleservice_automaticremind_title);// 标题
    getHeaderLayout().getCenterImage().setVisibility(View.GONE);
    getHeaderLayout().getLeftImage().setImageResource(
        R.drawable.header_left);
    getHeaderLayout().getLeftText().setText(R.string.common_return);

    // mPlayBtn is already usable here, so this relies on findViews having run inside
    // setBaseContentView; playback stays disabled until a recording exists.
    mPlayBtn.setClickable(false);

    // Families come from a JSON list in shared preferences; with exactly one family no choice is
    // needed.
    familyInfos = GsonUtil.gsonToList(sUtil.get("familyinfos", ""),
        FamilyInfo.class);
    if (CollectionUtil.isNotNil(familyInfos) && familyInfos.size() == 1) {
      familyId = familyInfos.get(0).getId();
      mRecordFamilyText.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, so the day/night window is refreshed each time the screen returns to
    // the foreground.
    new GetConfigurationTask().execute();
  }

  @Override
  protected void onStop() {
    // Both stops run unconditionally, so leaving the screen mid-recording ends the recording,
    // switches the button to its re-record label and enables playback.
    this.stopPlay();
    this.stopRecord();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // Removes the local recording when the screen is destroyed, whether or not it was submitted.
    if (StringUtil.isNotNil(fileName)) {
      FileUtil.deleteFile(fileName);
    }

    super.onDestroy();
  }

  @Override
  protected void findViews() {
    recordTime = (ShimmerTextView) this.findViewById(R.id.record_time);
    mRecordBtn = (Button) this.findViewById(R.id.record_btn);
    mPlayBtn = (Button) this.findViewById(R.id.play_btn);
    mRecordTimeText = (EditText) this.findViewById(R.id.remind_time);
    mSubmitBtn = (Button) this.findViewById(R.id.submit_btn);
    mStatusView = (TextView) this.findViewById(R.id.status);
    mWaveformView = (WaveformView) findViewById(R.id.waveform_view);
    mRecordFamilyText = (EditText) this.findViewById(R.id.remind_family);
  }

  @Override
  protected void addListeners() {
    this.getHeaderLayout().getLeftLayout()
        .setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            SoundRecordingActivity.this.finish();
          }
        });

    mRecordBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // While recording or playing, clicks are ignored until audioTime reaches 2. The first tick
        // fires immediately and sets it to 1, and the next one arrives a second later, so the
        // guard lasts about one second.
        if (MediaPlayerUtil.isPlaying || MediaRecorderUtil.isRecording) {
          if (audioTime < 2) {
            return;
          }
        }

        // The button label is the state: the record label starts, the complete label stops, and
        // any other label (the reset label set by stopRecord) re-records.
        if (mRecordBtn.getText().toString().equals(SoundRecordingActivity.this.getString(R.string.sound_recording))) {
          SoundRecordingActivity.this.startRecord();
        } else if (mRecordBtn.getText().toString()
            .equals(SoundRecordingActivity.this.getString(R.string.sound_recording_complate))) {
          SoundRecordingActivity.this.stopRecord();
        } else {
          // Re-recording first stops playback and deletes the previous file, so only one local
          // recording exists at a time.
          if (MediaPlayerUtil.isPlaying) {
            SoundRecordingActivity.this.stopPlay();
          }

          if (StringUtil.isNotNil(fileName)) {
            FileUtil.deleteFile(fileName);
          }

          SoundRecordingActivity.this.startRecord();
        }
      }
    });

    mPlayBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        if (MediaPlayerUtil.isPlaying || MediaRecorderUtil.isRecording) {
          if (audioTime < 2) {
            return;
          }
        }

        // Play toggles: a click while playing stops; otherwise it starts only if a recording
        // exists.
        if (MediaPlayerUtil.isPlaying) {
          SoundRecordingActivity.this.stopPlay();
        } else {
          if (StringUtil.isNotNil(fileName)) {
            SoundRecordingActivity.this.startPlay();
          }
        }
      }
    });

    mSubmitBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (MediaPlayerUtil.isPlaying) {
          SoundRecordingActivity.this.stopPlay();
        }

        if (MediaRecorderUtil.isRecording) {
          SoundRecordingActivity.this.stopRecord();
        }

        // A pretend-login session may not submit; any recording or playback has already been
        // stopped above.
        if (sUtil.get("isPretendLogin", false)) {
          new DialogUtils(mActivity).pretendLoginDialog().show();
          return;
        }

        String remindTime = mRecordTimeText.getText().toString();
        if (StringUtil.isNil(fileName)) {
          ToastUtil.showDefaultToast(SoundRecordingActivity.this, R.string.sound_recording_voice_empty);
          return;
        }

        if (StringUtil.isNil(remindTime)) {
          ToastUtil.showDefaultToast(SoundRecordingActivity.this,
              R.string.sound_recording_remind_time_empty);
          return;
        }

        if (StringUtil.isNil(familyId)) {
          ToastUtil.showDefaultToast(SoundRecordingActivity.this,
              R.string.sound_recording_remind_famliy_hint);
          return;
        }

        // Whole minutes from now to the reminder time, truncated. For example, 9 minutes 59
        // seconds ahead gives 9, which is below stayMinute and is rejected.
        long interval = (toCalendar(remindTime).getTimeInMillis() - Calendar.getInstance()
            .getTimeInMillis()) / 1000 / 60;
        if (interval < stayMinute) {
          ToastUtil.showDefaultToast(SoundRecordingActivity.this, R.string.sound_recording_stay_longer);
          return;
        }

        // The reminder's time of day as HH:mm:00, compared as text with the configured bounds
        // below.
        String remindTimeString = DateHelper.toDateString(
            toCalendar(remindTime),
            "HH:mm") + ":00";

        // Plain string ordering matches time ordering only when both sides are zero-padded
        // HH:mm:ss. A reminder at 14:30 gives "14:30:00", which passes only if it is strictly
        // after the day time and strictly before the night time. Equality with either bound, or a
        // window not yet loaded, leads to the warning dialog instead.
        if (mBoxNightTime != null && mBoxDayTime != null && remindTimeString.compareTo(mBoxNightTime) < 0
            && remindTimeString.compareTo(mBoxDayTime) > 0) {
          if (StringUtil.isNil(resourcePath)) {
            new UploadTask().execute(fileName);
          } else {
            new CommitRemindTask().execute(resourcePath);
          }
        } else {
          new AlertDialog.Builder(SoundRecordingActivity.this)
              .setTitle(R.string.common_tip)
              .setMessage(R.string.sound_recording_warn_title)
              .setNegativeButton(R.string.sound_recording_warn_cancel,
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  })
              .setPositiveButton(R.string.sound_recording_warn_confirm,
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // Confirming the warning submits anyway, using the same upload-or-commit
                      // choice as the in-window path.
                      if (StringUtil.isNil(resourcePath)) {
                        new UploadTask().execute(fileName);
                      } else {
                        new CommitRemindTask().execute(resourcePath);
                      }
                    }
                  })
              .show();
        }
      }
    });

    mRecordTimeText.setOnClickListener(new View.OnClickListener() {

      @SuppressLint("NewApi")
      @Override
      public void onClick(View v) {
        // The time and family pickers are locked while a recording is in progress.
        if (!MediaRecorderUtil.isRecording) {

          DateTimePickUtil dateTimePickUtil = new DateTimePickUtil(
              SoundRecordingActivity.this, mRecordTimeText.getText().toString());
          dateTimePickUtil
              .dateTimePickDialog(mRecordTimeText);
        }
      }
    });

    mRecordFamilyText.setOnClickListener(new View.OnClickListener() {

      @SuppressLint("NewApi")
      @Override
      public void onClick(View v) {
        if (!MediaRecorderUtil.isRecording) {

          // Dialog items follow familyInfos order, so the chosen index maps straight back to the
          // same entry.
          String[] items = new String[familyInfos.size()];
          for (int i = 0; i < familyInfos.size(); i++) {
            items[i] = familyInfos.get(i).getName();
          }

          new AlertDialog.Builder(SoundRecordingActivity.this)
              .setTitle(R.string.sound_recording_remind_famliy_hint)
              .setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  familyId = familyInfos.get(which).getId();
                  mRecordFamilyText.setText(familyInfos.get(which).getName());
                }
              })
              .show();
        }
      }
    });
  }

  /**
   * Reads fixed positions in a "yyyy-MM-dd HH:mm" style text: year from 0–4, month from 5–7 (made
   * zero-based by the −1), day from 8–10, hour from 11–13, minute from 14–16. Seconds and
   * milliseconds keep the current instant's values. Null input returns null, and shorter or
   * non-numeric text throws.
   */
  public static Calendar toCalendar(String dateTime) {
    Calendar cal = null;
    if (dateTime != null) {
      cal = Calendar.getInstance();
      cal.set(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(
          5, 7)) - 1,
          Integer.parseInt(dateTime.substring(8, 10)),
          Integer.parseInt(dateTime.substring(11, 13)),
          Integer.parseInt(dateTime.substring(14, 16)));
    }
    return cal;
  }

  /**
   * 设置媒体播放器的音频源，启动播放计时器
   */
  @SuppressLint("NewApi")
  private void startPlay() {
    // 设置标识符
    mStatusView.setText(R.string.sound_recording_playing);
    mPlayBtn.setBackgroundResource(R.drawable.recorder_stop);

    // 播放
    MediaPlayerUtil.play(fileName, new MediaPlayerOnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mPlayer) {
        SoundRecordingActivity.this.stopPlay();
      }
    });

    // 设置信息
    startAudioTimer();

    Log.i(TAG, "startPlay");

    // The visualizer is attached to the player's audio session, so it has to be created after play
    // has set up the player.
    mVisualizer = new Visualizer(MediaPlayerUtil.getMediaPlayer().getAudioSessionId());
    // Uses the smallest capture size the device supports.
    mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
    mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

      @Override
      public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {

        // getMin picks the sample closest to zero, and the level becomes 168 minus its magnitude.
        // A sample of 0 gives 168, which send clamps to amplitude 1; a magnitude of 100 gives 68,
        // which becomes (68−40)/50 = 0.56.
        send(128 - Math.abs(waveform[getMin(waveform)]) + 40);
      }

      @Override
      public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
      }
    }, Visualizer.getMaxCaptureRate(), true, false);
    mVisualizer.setEnabled(true);
  }

  /**
   * Returns the index of the element with the smallest absolute value, keeping the first one on
   * ties. An empty array returns 0.
   */
  private static int getMin(byte[] array) {
    int index = 0;
    for (int i = 0; i < array.length; i++) {
      if (Math.abs(array[i]) < Math.abs(array[index])) {
        index = i;
      }
    }

    return index;
  }

  /**
   * 停止播放，关闭计时器
   */
  @SuppressLint("NewApi")
  private void stopPlay() {
    // 释放播放器
    MediaPlayerUtil.stop();

    // 设置标识符
    mStatusView.setText(R.string.sound_recording_play_stoped);
    mPlayBtn.setBackgroundResource(R.drawable.recorder_start);

    stopAudioTimer();

    Log.i(TAG, "stopPlay");

    // Checked for null because stopPlay also runs from onStop and on completion when no visualizer
    // exists.
    if (mVisualizer != null) {
      mVisualizer.setEnabled(false);
      mVisualizer.release();
      mVisualizer = null;
    }
  }

  /**
   * 启动计时器，重置显示信息
   */
  private void startAudioTimer() {
    // audioTime is zeroed here only when an old timer is replaced; otherwise it relies on message
    // 4 from the last stop having reset it.
    if (audioTimer != null) {
      audioTime = 0;
      audioTimer.cancel();
      audioTimer = null;
    }
    // Timer threads cannot touch views, so each tick posts a message to the main-thread handler: 2
    // every second for the clock, 3 every 10 ms for the waveform.
    audioTimer = new Timer();
    audioTimer.schedule(new TimerTask() {

      public void run() {
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
      }
    }, 0, 1000);

    if (wareTimer != null) {
      wareTimer.cancel();
      wareTimer = null;
    }
    wareTimer = new Timer();
    wareTimer.schedule(new TimerTask() {

      public void run() {
        Message message = new Message();
        message.what = 3;
        handler.sendMessage(message);
      }
    }, 0, 10);

    Log.i(TAG, "startAudioTimer");
  }

  /**
   * 停止计时器，重置显示信息
   */
  private void stopAudioTimer() {
    // Sends a level of 0, which send turns into (0−40)/50 = −0.8 for the waveform.
    send(0);
    if (audioTimer != null) {
      audioTimer.cancel();
      audioTimer = null;

      // Message 4 is sent only when a clock timer was actually running. It restores the display to
      // currentTime and zeroes audioTime.
      Message message = new Message();
      message.what = 4;
      handler.sendMessage(message);
    }

    if (wareTimer != null) {
      wareTimer.cancel();
      wareTimer = null;
    }

    Log.i(TAG, "stopAudioTimer");
  }

  /**
   * 开始启动录音工具，改变显示信息，开始录音计时
   */
  private void startRecord() {
    // Clearing the uploaded path forces the next submit to upload this new recording.
    resourcePath = null;

    fileName = MediaRecorderUtil.record();
    ((LinearLayout) mStatusView.getParent()).setVisibility(View.VISIBLE);
    mStatusView.setText(R.string.sound_recording_doing);
    mRecordBtn.setText(R.string.sound_recording_complate);
    mPlayBtn.setBackgroundResource(R.drawable.recorder_disable);
    mPlayBtn.setClickable(false);

    startAudioTimer();

    Log.i(TAG, "startRecord");
  }

  /**
   * 停止录音，重置显示信息，停止录音计时
   */
  private void stopRecord() {
    MediaRecorderUtil.stop();

    mStatusView.setText(R.string.sound_recording_record_stoped);
    mRecordBtn.setText(R.string.sound_recording_reset);
    mPlayBtn.setBackgroundResource(R.drawable.recorder_start);
    mPlayBtn.setClickable(true);

    // Must be copied before stopAudioTimer, whose message 4 displays currentTime and zeroes
    // audioTime.
    currentTime = audioTime;

    stopAudioTimer();

    Log.i(TAG, "stopRecord");
  }

  /**
   * Runs on the main thread and serves the timer messages: 2 is the one-second clock tick, 3 is
   * the waveform poll while recording, and 4 is the reset after a stop.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 2) {
        audioTime++;

        //最大录制时长
        final int maxTime = 121;

        // For audioTime 75: hour 0, minute 1, second 15, displayed as "00:01:15". Values below 10
        // get a leading zero.
        int hour = audioTime / 60 / 60;
        int minute = audioTime / 60;
        int second = audioTime % 60;
        recordTime.setText((hour > 9 ? hour : ("0" + hour)) + ":" + (minute > 9 ? minute : ("0" + minute)) + ":" + (second > 9 ? second : ("0" + second)));
        // With maxTime 121, the clock turns red and shimmers from second 111 of a recording;
        // playback always shows it in black.
        if (MediaRecorderUtil.isRecording && audioTime >= maxTime - 10) {
          recordTime.setTextColor(getResources().getColor(R.color.red));
          recordTime.start();
        } else {
          recordTime.setTextColor(getResources().getColor(R.color.black));
          recordTime.stop();
        }

        //到达最大时长后，自动停止录制
        if (audioTime == maxTime && MediaRecorderUtil.isRecording) {
          // Recording stops on its own when the counter reaches 121 seconds.
          SoundRecordingActivity.this.stopRecord();
        }
      } else if (msg.what == 3) {
        // Polls the recorder only while one exists, so during playback the waveform is fed by the
        // visualizer instead.
        if (MediaRecorderUtil.mediaRecorder != null) {
          float volume = 0;
          float amp = MediaRecorderUtil.mediaRecorder.getMaxAmplitude();
          // Converts amplitude to decibels. An amplitude of 1000 gives 60, which send maps to 0.4;
          // a value of 1 or less leaves volume at 0, and nothing is sent.
          if (amp > 1) {
            volume = (float) (20 * Math.log10(amp));
          }

          if (volume != 0) {
            send(volume);
          }
        }
      } else if (msg.what == 4) {
        int hour = currentTime / 60 / 60;
        int minute = currentTime / 60;
        int second = currentTime % 60;
        recordTime.setText((hour > 9 ? hour : ("0" + hour)) + ":" + (minute > 9 ? minute : ("0" + minute)) + ":" + (second > 9 ? second : ("0" + second)));
        recordTime.setTextColor(getResources().getColor(R.color.black));
        recordTime.stop();

        // Zeroing here is what lets the next recording or playback start counting from 0.
        audioTime = 0;
      }
    }
  };

  /**
   * Loads key/value settings whose value is itself a JSON list of code/value pairs, and keeps
   * BoxDayTime and BoxNightTime. On failure the code is "Other", so both bounds stay as they were.
   */
  private class GetConfigurationTask extends AsyncTask<String, EagleException, Result> {

    @Override
    protected Result doInBackground(String... params) {
      Result result = null;

      try {
        String response = HttpUtil
            .getRequest(
                "https://box.service.example/thefamily_server/json/thefamilybox/getConfiguration", "");
        result = GsonUtil.gsonToBean(response,
            Result.class);
      } catch (EagleException e) {
        e.printStackTrace();
        result = new Result("Other", e.getMessage());
      }

      return result;
    }

    @Override
    protected void onPostExecute(Result result) {

      // Only the "Sucess" code is accepted; on any other code the window bounds keep their
      // previous values, or stay null.
      if (result != null && "Sucess".equals(result.getCode())) {
        List<Result> results = GsonUtil.gsonToList(
            result.getValue().toString(), Result.class);

        for (Result res : results) {
          if (res.getCode().equals("BoxDayTime")) {
            mBoxDayTime = res.getValue().toString();
          } else if (res.getCode().equals("BoxNightTime")) {
            mBoxNightTime = res.getValue().toString();
          }
        }
      }

      super.onPostExecute(result);
    }
  }

  /**
   * Commits the reminder built from the stored kinsfolk id, the picked time, the type "Voice", the
   * uploaded resource path (params[0]) and the family id, sending it with the token. Success shows
   * the server message and closes the screen; failure shows the message and keeps the screen open
   * for a retry.
   */
  private class CommitRemindTask extends AsyncTask<String, EagleException, Result> {

    @Override
    protected Result doInBackground(String... params) {
      Result result;

      try {
        CommitRemindInfo commitRemindInfo = new CommitRemindInfo(sUtil.get(
            "kinsfolkId", ""), mRecordTimeText.getText().toString(),
            "", "", "Voice", params[0], familyId);
        String response = HttpUtil.getRequestByToken(
            "https://box.service.example/thefamily_server/json/kinsfolk/services/usage/commitRemind",
            GsonUtil.beanToGson(commitRemindInfo));
        result = GsonUtil.gsonToBean(response,
            Result.class);
      } catch (EagleException e) {
        e.printStackTrace();
        result = new Result("Other", e.getMessage());
      }

      return result;
    }

    @Override
    protected void onPostExecute(Result result) {

      // mLoadingDialog is shared by both tasks; each onPreExecute replaces it, so this dismisses
      // the one this task showed.
      mLoadingDialog.dismiss();
      if (result != null) {
        if ("Sucess".equals(result.getCode())) {
          ToastUtil.showDefaultToastLong(SoundRecordingActivity.this, result
              .getValue().toString());
          // A page that asked for the recording gets the uploaded voice's address back.
          if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("recordingUrl", resourcePath));
          }
          SoundRecordingActivity.this.finish();
        } else {
          ToastUtil.showDefaultToastLong(SoundRecordingActivity.this, result
              .getValue().toString());
        }
      }

      super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      mLoadingDialog = new LoadingDialog(SoundRecordingActivity.this);
      mLoadingDialog.setTips(R.string.submit_loading);
      mLoadingDialog.show();
    }

    @Override
    protected void onProgressUpdate(EagleException... values) {
      super.onProgressUpdate(values);

      ToastUtil.showDefaultToastLong(SoundRecordingActivity.this, values[0]
          .getMessage());
    }
  }

  /**
   * Uploads the local file named in params[0] with the stored token in the query. This endpoint
   * signals success with "0000", unlike the "Sucess" code of the other calls.
   */
  private class UploadTask extends AsyncTask<String, EagleException, Result> {

    @Override
    protected Result doInBackground(String... params) {
      String url = "http://203.0.113.10:8080/resourceManage/fileUpload?token=" + sUtil.get("Token", "") + "&type=amr&id=11";
      return HttpUtil.upload(url, params[0]);
    }

    @Override
    protected void onPostExecute(Result result) {

      mLoadingDialog.dismiss();
      if (result != null) {
        if ("0000".equals(result.getCode())) {
          // Saved before the commit so a failed commit can be retried without uploading again.
          resourcePath = result.getValue().toString();

          // The upload dialog has just been dismissed; CommitRemindTask shows its own.
          new CommitRemindTask().execute(resourcePath);
        } else {
          ToastUtil.showDefaultToastLong(SoundRecordingActivity.this, result
              .getValue().toString());
        }
      }

      super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      mLoadingDialog = new LoadingDialog(SoundRecordingActivity.this);
      mLoadingDialog.setTips(R.string.upload_loading);
      mLoadingDialog.show();
    }

    @Override
    protected void onProgressUpdate(EagleException... values) {
      super.onProgressUpdate(values);

      ToastUtil.showDefaultToastLong(SoundRecordingActivity.this, values[0]
          .getMessage());
    }
  }

  /**
   * Turns a level into a waveform amplitude on the UI thread by posting to the view, so it can be
   * called from the visualizer callback thread as well as the handler.
   */
  private void send(final float volume) {
    Log.i(TAG, "volume=" + volume);

    mWaveformView.post(new Runnable() {

      @Override
      public void run() {
        // Maps level to amplitude as (volume−40)/50, capped at 1. A level of 65 gives 0.5, and 90
        // or more gives 1; levels below 40 give negative values, which are passed on unchanged.
        float amp = (volume - 40) / 50;
        if (amp > 1) {
          amp = 1;
        }
        mWaveformView.updateAmplitude(amp);
      }
    });
  }

}
