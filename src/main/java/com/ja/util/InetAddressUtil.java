package com.ja.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Classful IPv4 helpers. Only the leading bits of the first octet decide the class.
 */
public class InetAddressUtil
{

   /**
    * Returns a mask of this adresse
    * @param address the address to extract a mask of
    * @param offset the offset
    * @return the mask of this address
    * @exception UnknownHostException if not able to solve the address
    */
   public static InetAddress getMask(byte[] address, int offset) throws UnknownHostException
   {
      byte[] mask = new byte[4];
      if (address[offset] == 0)
         throw new UnknownHostException();
      mask[0] = (byte)0xFF;
      // The byte is sign-extended to int, so bit 31 is set exactly when the octet's top bit is.
      // For example, 192 becomes 0xFFFFFFC0.
      if ((address[offset] & 0x80000000) == 0)
         return(byteToInetAddress(mask, 0));
      mask[1] = (byte)0xFF;
      if ((address[offset] & 0x40) == 0)
         return(byteToInetAddress(mask, 0));
      if ((address[offset] & 0x20) == 0)
      {
         mask[2] = (byte)0xFF;
         return(byteToInetAddress(mask, 0));
      }
      else
         throw new UnknownHostException();
   }

   /**
    * Returns the broadcast associate with the adresse
    * @param address the address to extract the broadcast for
    * @param offset  the offset
    * @return the broadcast address
    * @exception UnknownHostException if the address could not be solved
    */
   public static InetAddress getBroadcast(byte[] address, int offset) throws UnknownHostException
   {
      byte[] broadcast = new byte[4];
      broadcast[0] = address[offset];
      if ((address[offset] & 0x80000000) == 0)
      {
         broadcast[1] = (byte)0xFF;
         broadcast[2] = (byte)0xFF;
         broadcast[3] = (byte)0xFF;
         return(byteToInetAddress(broadcast, 0));
      }
      broadcast[1] = address[offset+1];
      if ((address[offset] & 0x40) == 0)
      {
         broadcast[2] = (byte)0xFF;
         broadcast[3] = (byte)0xFF;
         return(byteToInetAddress(broadcast, 0));
      }
      if ((address[offset] & 0x20) == 0)
      {
         broadcast[2] = address[offset + 2];
         broadcast[3] = (byte)0xFF;
         return(byteToInetAddress(broadcast, 0));
      }
      else
         throw new UnknownHostException();
   }

   /**
    * Returns the adress of the local broadcast
    * @return the local broadcast
    */
   public static InetAddress getLocalBroadcast() throws UnknownHostException
   {
      // If the host name resolves to loopback, the result is 127.255.255.255.
      byte[] address = InetAddress.getLocalHost().getAddress();
      return(getBroadcast(address, 0));
   }

   /**
    * Convert IP address as bytes to an InetAddress object using an offset within the byte array
    * @param address byte[] holding full IP address
    * @param offset offset within the byte array to start reading an IP address
    * @return The InetAddress holding the IP address at that offset
    * @exception UnknownHostException if the address could not be solved
    */
   public static InetAddress byteToInetAddress( byte[] address, int offset) throws UnknownHostException
   {
      /* Builds the dotted string form of the IP, e.g. 111.222.33.44 */
      class ByteIp
      {
         StringBuffer ip;

         public void appendByte( int from, int offset )
         {
            int b;
            /* unsigned value of the byte */
            b = address[from + offset] & 0x7F ;
            // This rebuilds the unsigned octet. For example, (byte)0xC8 gives 0x48 | 0x80 = 200.
            if( ( address[from + offset] & 0x080808080) != 0)
               b |= 0x80;

            ip.append( b);

            if(offset != 3)
               ip.append( '.');
         }

         public ByteIp( int from ) /* constructor */
         {
            // 15 characters fit the longest form, 255.255.255.255.
            ip = new StringBuffer( 15);
            appendByte( from, 0);
            appendByte( from, 1);
            appendByte( from, 2);
            appendByte( from, 3);
         }
      }

      /* Constructs the string IP and returns the inet adresse */
      return( InetAddress.getByName( ( new ByteIp( offset)).ip.toString()));
   }
}
