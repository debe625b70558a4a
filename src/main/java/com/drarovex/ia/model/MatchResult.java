package com.drarovex.ia.model;

/** One identification result: the template index, 1 when matched, and the matched eyes. */
public class MatchResult {
    public int userIndex = -1, matched = -1, matchedEyes = -1;
}
