// Stand-in for com.czt.mp3recorder.MP3Recorder (not served by any registry; the original encodes
// the microphone through native LAME code). There is no microphone here: it records silence,
// writing a valid MP3 (silent MPEG-1 Layer III frames) as long as the recording lasted, so the
// callers have a file to upload; the volume of silence is 0.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    /** One frame: 44.1 kHz mono at 128 kbit/s is 417 bytes and lasts 1152 samples (about 26 ms). */
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;

    private final File file;
    private FileOutputStream out;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        out = new FileOutputStream(file);
        startedAt = System.currentTimeMillis();
    }

    public void stop() {
        if (out == null) {
            return;
        }
        // header: sync, MPEG-1 Layer III without CRC, 128 kbit/s, 44.1 kHz, mono; the rest zero
        // (all side info zero: no audio data, i.e. silence)
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        long frames = Math.max(1, Math.round((System.currentTimeMillis() - startedAt) / FRAME_MS));
        try {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
    }

    public int getVolume() {
        return 0;
    }
}
