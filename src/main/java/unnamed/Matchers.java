/*
 * Static entry points for building Hamcrest matchers. Each one passes its arguments unchanged to a
 * factory on AllOfMatcher, AnyOfMatcher, InstanceOfMatcher, IsMatcher, NotMatcher,
 * TextContainsMatcher, TextPatternMatcher or AnythingMatcher. The helpers differ only in how many
 * arguments they take and in which factory they call.
 */
package unnamed;

import org.hamcrest.Matcher;

public abstract class Matchers {
  /**
   * Takes the matchers as an Iterable, for callers that hold a collection instead of separate
   * arguments.
   */
  public static Matcher allOfCollection(Iterable iterable) {
    return AllOfMatcher.allOf(iterable);
  }

  public static Matcher allOfPair(Matcher matcher, Matcher matcher2) {
    return AllOfMatcher.allOf(matcher, matcher2);
  }

  public static Matcher allOfTriple(Matcher matcher, Matcher matcher2, Matcher matcher3) {
    return AllOfMatcher.allOf(matcher, matcher2, matcher3);
  }

  /**
   * Varargs form; the array goes straight through to AllOfMatcher.allOf.
   */
  public static Matcher allOfArray(Matcher... matcherArr) {
    return AllOfMatcher.allOf(matcherArr);
  }

  /**
   * instanceOfClass and exactInstanceOf pass the same Class argument to two different
   * InstanceOfMatcher factories.
   */
  public static Matcher instanceOfClass(Class cls) {
    return InstanceOfMatcher.instanceOf(cls);
  }

  /**
   * This helper and combineSix return the concrete AnyOfMatcher type instead of Matcher.
   */
  public static AnyOfMatcher combinePair(Matcher matcher, Matcher matcher2) {
    return AnyOfMatcher.anyOf(matcher, matcher2);
  }

  public static AnyOfMatcher combineSix(
      Matcher matcher,
      Matcher matcher2,
      Matcher matcher3,
      Matcher matcher4,
      Matcher matcher5,
      Matcher matcher6) {
    return AnyOfMatcher.anyOf(matcher, matcher2, matcher3, matcher4, matcher5, matcher6);
  }

  public static Matcher containsText(String str) {
    return TextContainsMatcher.containsText(str);
  }

  public static Matcher matchesText(String str) {
    return TextPatternMatcher.matchesText(str);
  }

  public static Matcher exactInstanceOf(Class cls) {
    return InstanceOfMatcher.exactInstanceOf(cls);
  }

  public static Matcher equalToValue(Object obj) {
    return IsMatcher.equalToValue(obj);
  }

  public static Matcher hasInstanceOf(Class cls) {
    return IsMatcher.hasInstanceOf(cls);
  }

  public static Matcher negatedMatcher(Matcher matcher) {
    return NotMatcher.not(matcher);
  }

  public static Matcher anything() {
    return AnythingMatcher.anything();
  }
}
