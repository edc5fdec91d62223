/*
 * Stand-in for the APM SDK's MainLooperLogger (an outside monitoring SDK), which MainLooperLoggerProxy looks up by
 * name. It installs one Printer on the main looper (Looper.setMessageLogging) and hands each line the looper prints
 * around a message to the printers added to it.
 */
package com.alipay.android.phone.mobilesdk.apm.base;

import android.os.Looper;
import android.util.Printer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MainLooperLogger {
    private static final MainLooperLogger INSTANCE = new MainLooperLogger();
    private final List<Printer> printers = new CopyOnWriteArrayList<Printer>();
    private final Printer fanOut = x -> {
        for (Printer printer : printers) {
            printer.println(x);
        }
    };

    public static MainLooperLogger getInstance() {
        return INSTANCE;
    }

    public void addMessageLogging(Printer printer) {
        if (!printers.contains(printer)) {
            printers.add(printer);
        }
        Looper.getMainLooper().setMessageLogging(fanOut);
    }

    public void removeMessageLogging(Printer printer) {
        printers.remove(printer);
        if (printers.isEmpty()) {
            Looper.getMainLooper().setMessageLogging(null);
        }
    }
}
