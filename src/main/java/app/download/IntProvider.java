package app.download;

public interface IntProvider {
   /**
    * FixedIntProvider always returns the value it was constructed with.
    */
   int getValue();

   /** The list view type of the item, which is its value. */
   default int getViewType() {
      return getValue();
   }
}
