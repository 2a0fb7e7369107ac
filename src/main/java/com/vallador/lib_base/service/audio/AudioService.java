/*
 * ARouter provider contract with calls that pause and resume audio.
 */
package com.vallador.lib_base.service.audio;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AudioService extends IProvider {
    void pauseAudio();
    void resumeAudio();
}
