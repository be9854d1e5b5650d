/*
 * Collects title, code and message through chained setters that return the same builder, and
 * build() copies them into a new Report. The other Report fields keep the no-argument defaults.
 * The builder can be reused: each build() makes a fresh Report from the current values, and later
 * setter calls do not change reports already built.
 */
package com.zenbevio.gamesdk.reporting;

import org.jetbrains.annotations.NotNull;

public final class ReportBuilder {
    public String title = "";
    public String code = "";
    public String message = "";

    // Setters
    public final ReportBuilder setTitle(final String title) {
        storeTitle(this, title);
        return this;
    }

    public final ReportBuilder setCode(final String code) {
        storeCode(this, code);
        return this;
    }

    public final ReportBuilder setMessage(final String message) {
        storeMessage(this, message);
        return this;
    }

    // String Field Funnels
    private static String getTitle(ReportBuilder b) { return b.title; }
    private static void storeTitle(ReportBuilder b, String v) { b.title = v; }
    private static String getCode(ReportBuilder b) { return b.code; }
    private static void storeCode(ReportBuilder b, String v) { b.code = v; }
    private static String getMessage(ReportBuilder b) { return b.message; }
    private static void storeMessage(ReportBuilder b, String v) { b.message = v; }

    // Report Sink Funnels
    private static void fillTitle(Report r, String v) { r.title = v; }
    private static void fillCode(Report r, String v) { r.code = v; }
    private static void fillMessage(Report r, String v) { r.message = v; }

    // Final Output Synthesis
    @NotNull
    public final Report build() {
        // Uses the no-argument constructor, so kind starts empty and the four long fields start at
        // zero.
        final Report report = new Report();

        // Explicitly route final assembly through the sink funnels
        fillTitle(report, getTitle(this));
        fillCode(report, getCode(this));
        fillMessage(report, getMessage(this));

        return report;
    }
}
