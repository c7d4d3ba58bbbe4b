package app.download;

public interface IntProvider {
   /**
    * FixedIntProvider always returns the value it was constructed with.
    */
   int getValue();
}
