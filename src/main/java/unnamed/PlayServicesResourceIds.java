/*
 * Holds one Android resource id, for common_google_play_services_unknown_issue.
 */
package unnamed;

public abstract class PlayServicesResourceIds {
   public static int common_google_play_services_unknown_issue = 2132018643;
}
