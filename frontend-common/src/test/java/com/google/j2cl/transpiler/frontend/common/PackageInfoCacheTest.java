/*
 * Checks that a PackageReport returns what its builder was given, and that building fails when the
 * required null-marked flag is left unset.
 */
package com.google.j2cl.transpiler.frontend.common;

import static com.google.common.truth.Truth.assertThat;
import static org.junit.Assert.assertThrows;

import com.google.j2cl.transpiler.frontend.common.PackageInfoCache.PackageReport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class PackageInfoCacheTest {

  @Test
  public void packageReportHoldsWhatWasSet() {
    PackageReport report =
        PackageReport.newBuilder().setJsNamespace("ns").setNullMarked(true).build();

    assertThat(report.getJsNamespace()).isEqualTo("ns");
    assertThat(report.isNullMarked()).isTrue();
  }

  @Test
  public void packageReportRequiresNullMarked() {
    IllegalStateException e =
        assertThrows(
            IllegalStateException.class,
            () -> PackageReport.newBuilder().setJsNamespace("ns").build());
    // The nullable namespace may be left out, but the primitive flag may not, and the message
    // names the property that is missing.
    assertThat(e).hasMessageThat().isEqualTo("Missing required properties: nullMarked");
  }
}
