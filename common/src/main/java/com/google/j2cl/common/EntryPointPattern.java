/*
 * Splits an entry point pattern at its first '#' into two regular expressions, one for the class
 * part and one for the method part, and matches a class name and a method name against both. Each
 * regex is built once per instance and then reused, and every character but '*' is quoted.
 */
package com.google.j2cl.common;

import static com.google.common.base.Preconditions.checkArgument;
import static java.util.stream.Collectors.joining;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * A pattern of entry points, written {@code qualified.ClassName#methodName}, where {@code *} stands
 * for any run of characters.
 */
@AutoValue
public abstract class EntryPointPattern {
  public abstract String getEntryPointPatternString();

  public static EntryPointPattern from(String entryPointPatternString) {
    checkArgument(
        entryPointPatternString.contains("#"),
        "Invalid entry point pattern: %s",
        entryPointPatternString);
    return new AutoValue_EntryPointPattern(entryPointPatternString);
  }

  @Memoized
  Pattern getEnclosingClassPattern() {
    String patternString = getEntryPointPatternString();
    return toRegex(patternString.substring(0, patternString.indexOf('#')));
  }

  @Memoized
  Pattern getMethodPattern() {
    String patternString = getEntryPointPatternString();
    return toRegex(patternString.substring(patternString.indexOf('#') + 1));
  }

  public boolean matches(String qualifiedClassName, String methodName) {
    // Both names must match in full, so a pattern part cannot match only a prefix.
    return getEnclosingClassPattern().matcher(qualifiedClassName).matches()
        && getMethodPattern().matcher(methodName).matches();
  }

  private static Pattern toRegex(String wildcardPattern) {
    return Pattern.compile(
        Arrays.stream(wildcardPattern.split("\\*", -1)).map(Pattern::quote).collect(joining(".*")));
  }
}
