package com.cysarel.object;

/**
 * Response of about: the about text (the first entry is shown); the same shape as the help topics.
 */
public class AboutUsWrapper extends HelpWrapper {
}
