/*
 * Reports one audio recording's outcome and settings as the "UC-MM-C1001" event under
 * "audioRecord" through XMediaLog. A null Info counts as success, giving code "0" and message
 * "success"; otherwise the Info's reason and message are used. Recording details are added only
 * when audio options exist. Any exception while building or reporting is caught and logged, so
 * callers never see it.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.tbs;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.RecordMarkTime;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.bean.Info;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.utils.AudioUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.image.log.LogUtil;
import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.report.XMediaLog;

import java.util.LinkedHashMap;

public class AudioRecordStatistics {

    public static void reportAudioRecord(Info info, APAudioInfo apAudioInfo, int recordStatus, RecordMarkTime markTime) {
        try {
            // LinkedHashMap keeps keys in insertion order, so the event carries them in the order
            // they are put.
            LinkedHashMap<String, String> args = new LinkedHashMap<String, String>();

            // The message is only written when audio options exist.
            String emsg;
            if (info != null) {
                args.put("param1", String.valueOf(info.errReason));
                emsg = info.errMsg;
            } else {
                args.put("param1", "0");
                emsg = "success";
            }

            // Without options, the event still goes out, carrying only "param1".
            APAudioInfo.AudioOptions audioOptions = apAudioInfo.getAudioOptions();
            if (audioOptions != null) {
                args.put("param2", String.valueOf(AudioUtils.getFileSize(apAudioInfo.getSavePath())));
                args.put("param3", String.valueOf(apAudioInfo.getDuration()));
                args.put("ft", audioOptions.getFormat().name());
                args.put("bz", apAudioInfo.getBusinessId());
                args.put("st", String.valueOf(recordStatus));
                args.put("emsg", emsg);

                args.put("sr", String.valueOf(audioOptions.getSampleRate()));
                args.put("nb", String.valueOf(audioOptions.getEncodeBitRate()));
                args.put("cn", String.valueOf(audioOptions.getNumberOfChannels()));
                args.put("as", String.valueOf(audioOptions.getAudioSource().value()));
                args.put("fs", String.valueOf(audioOptions.getFrameSize()));
            }

            XMediaLog.reportEvent("audioRecord", "UC-MM-C1001", args, true);
        } catch (Exception e) {
            // Failures from a null apAudioInfo, format or audio source end up here.
            LogUtil.getAudioLog().E("AudioRecordStatistics", e, e.getMessage());
        }
    }
}
