package com.drarovex.ia.model;

/** One identification result: mi the template index, mn 1 when matched, ef the matched eyes. */
public class MatchResult {
    public int mi = -1, mn = -1, ef = -1;
}
