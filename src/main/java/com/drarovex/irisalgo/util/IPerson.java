package com.drarovex.irisalgo.util;

/** A person whose features are kept, named by the folder that holds his feature files. */
public interface IPerson {
    String getName();
}
