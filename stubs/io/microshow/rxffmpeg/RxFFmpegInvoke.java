// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), which runs a native ffmpeg build:
// runCommand copies the "-i" input file to the output file (the last argument) unchanged, reporting
// progress while it copies and then onFinish, or onError when the copy fails.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RxFFmpegInvoke {

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Blocks until the copy ends. Returns 0 on success and 1 on failure, as ffmpeg's exit code.
     */
    public int runCommand(String[] command, IFFmpegListener listener) {
        String input = null;
        for (int i = 0; i < command.length - 1; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        String output = command.length > 0 ? command[command.length - 1] : null;
        if (input == null || output == null || output.equals(input)) {
            if (listener != null) {
                listener.onError("input and output files are required");
            }
            return 1;
        }

        File source = new File(input);
        long total = source.length();
        long startTime = System.currentTimeMillis();
        byte[] buffer = new byte[64 * 1024];
        long copied = 0;
        int lastProgress = -1;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                int progress = total > 0 ? (int) (copied * 100 / total) : 100;
                if (listener != null && progress != lastProgress) {
                    lastProgress = progress;
                    listener.onProgress(progress, System.currentTimeMillis() - startTime);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
            return 1;
        }
        if (listener != null) {
            if (lastProgress != 100) {
                listener.onProgress(100, System.currentTimeMillis() - startTime);
            }
            listener.onFinish();
        }
        return 0;
    }
}
