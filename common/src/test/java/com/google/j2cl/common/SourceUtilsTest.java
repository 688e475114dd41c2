/*
 * Checks that FileInfo behaves as a value: equality and hash code over its three paths, a toString
 * that shows them, and a null check when it is created.
 */
package com.google.j2cl.common;

import static com.google.common.truth.Truth.assertThat;
import static org.junit.Assert.assertThrows;

import com.google.j2cl.common.SourceUtils.FileInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class SourceUtilsTest {

  @Test
  public void fileInfoIsAValue() {
    FileInfo fileInfo = FileInfo.create("a/B.java", "src/a/B.java", "a/B.js");
    FileInfo same = FileInfo.create("a/B.java", "src/a/B.java", "a/B.js");

    assertThat(fileInfo).isEqualTo(same);
    assertThat(fileInfo.hashCode()).isEqualTo(same.hashCode());
    // A difference in the target path alone is enough to make two values unequal.
    assertThat(fileInfo).isNotEqualTo(FileInfo.create("a/B.java", "src/a/B.java", "a/C.js"));
    assertThat(fileInfo.toString()).contains("src/a/B.java");
    NullPointerException e =
        assertThrows(NullPointerException.class, () -> FileInfo.create(null, "o", "t"));
    // The message names the property that was null.
    assertThat(e).hasMessageThat().isEqualTo("Null sourcePath");
  }
}
