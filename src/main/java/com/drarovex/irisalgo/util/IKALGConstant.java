package com.drarovex.irisalgo.util;

/** Marks the algorithm's tasks; it declares no constants of its own. */
public interface IKALGConstant {
}
