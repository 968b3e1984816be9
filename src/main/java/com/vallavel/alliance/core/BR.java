/*
 * Fixed integer ids for the layouts' data-binding variables. Each binding compares the id passed
 * to setVariable against these constants and passes the same constant to notifyPropertyChanged, so
 * every value must stay unique and match the mapper's lookup table.
 */
package com.vallavel.alliance.core;

/**
 * Binding-variable ids of this package's layouts. They match the table in DataBinderMapperImpl's
 * InnerBrLookup: "_all" is 0 and the names follow in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int component = 1;

  public static final int configItem = 2;

  public static final int configViewModel = 3;

  public static final int details = 4;

  public static final int group = 5;

  public static final int isEmpty = 6;

  public static final int isLoading = 7;

  public static final int item = 8;

  public static final int rightAligned = 9;

  public static final int showHeader = 10;

  public static final int viewModel = 11;

  public static final int vm = 12;
}
