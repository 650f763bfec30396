package esim.me;

/**
 * The ids of the bindable names of this app's data-binding layouts, as a data-binding build generates them.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Ids are per name, and case counts: viewModel and viewmodel are two names.
   */
  public static final int viewModel = 1;

  public static final int viewmodel = 2;
}
