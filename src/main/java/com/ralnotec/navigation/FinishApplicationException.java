/*
 * Checked marker exception, extending Throwable directly and carrying no members, caught around
 * NavigationManager.goBack in BuyFlow.
 */
package com.ralnotec.navigation;

public class FinishApplicationException extends Throwable {
}
