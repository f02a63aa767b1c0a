package app.data;

import resource.Resource;

import util.Checks;

public class ByteArrayAsset implements Resource<byte[]> {
   private final byte[] data;

   public ByteArrayAsset(byte[] data) {
      this.data = Checks.notNull(data);
   }

   @Override
   public Class<byte[]> getDataClass() {
      return byte[].class;
   }

   @Override
   public byte[] get() {
      // Returns the stored array itself, so callers' changes show through.
      return this.data;
   }

   @Override
   public int getSize() {
      return this.data.length;
   }

   /**
    * Nothing to free here.
    */
   @Override
   public void release() {
   }
}
