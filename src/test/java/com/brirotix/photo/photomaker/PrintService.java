package com.brirotix.photo.photomaker;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's print service for the tests: it keeps the name of each job handed to it. */
@Implements(PrintManager.class)
public class PrintService {
    static final List<String> jobs = new ArrayList<>();

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter document, PrintAttributes attributes) {
        // Only the job name is kept. No job is returned, and the tests check only the name.
        jobs.add(name);
        return null;
    }
}
