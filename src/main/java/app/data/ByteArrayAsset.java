/*
 * Wraps a byte array, which must not be null, as a Glide Resource whose get returns that same
 * array and whose recycle does nothing.
 */
package app.data;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayAsset implements Resource<byte[]> {
   private final byte[] data;

   public ByteArrayAsset(byte[] data) {
      this.data = Preconditions.checkNotNull(data);
   }

   @Override
   public Class<byte[]> getResourceClass() {
      return byte[].class;
   }

   @Override
   public byte[] get() {
      return this.data;
   }

   @Override
   public int getSize() {
      // For a byte array the element count equals the byte count.
      return this.data.length;
   }

   @Override
   public void recycle() {
   }
}
