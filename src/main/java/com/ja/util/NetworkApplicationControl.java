/*
 * Checks whether more instances share a key than a given limit, over a UDP multicast group.
 * askForConnexion multicasts a query, sleeps connectionTimeOut ms while the Server thread counts
 * matching answers into nbUsers, then compares that count with maxUsers. Already-connected
 * listeners that hold the same key answer each query. Every datagram body is framed as
 * "<length>|<type char><key>". Host and port are static and shared by all instances; the listener
 * thread reads and writes the enclosing instance's fields.
 */
package com.ja.util;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class NetworkApplicationControl
{

  /**
   * Milliseconds that askForConnexion waits for answers before it counts them.
   */
  private int connectionTimeOut = 1000;
  private boolean connected = false;
  private int maxUsers;
  /**
   * Starts at 1 to count the asking instance itself; each matching answer adds one.
   */
  private int nbUsers = 1;
  private String key;

  private static String virtualHost = "230.1.1.1";

  private static int virtualPort    = 9999;

  static final char ASK_FOR_CONNEXION  = '1';
  static final char INDIVIDUAL_ANSWER  = '2';

  /**
   * The Server thread is started but not waited for; it sets ready only after it has joined the
   * group.
   */
  public NetworkApplicationControl()
  {
    Debug.out("virtualHost : " + virtualHost);
    Server server = new Server();
    Debug.out("Lancement du server");
    server.start();

  }

  public void sendMessage(String message)
  {
    // Prefixes the text with its character count, so "1abc" becomes "4|1abc"; the receiver uses
    // this count to cut the zero padding from its 100-byte buffer.
    message = message.length() + "|" + message;
    Debug.out(message);
    try
    {
      // création du packet
      byte[] buffer = new byte[message.length()];
      // Each char is narrowed to its low 8 bits, giving one byte per char, so the byte length
      // matches the prefixed count.
      for(int i=0; i<message.length();++i)
        buffer[i] = (byte)message.charAt(i);

      //création du groupe de destination
      InetAddress group = InetAddress.getByName(virtualHost);
     // Créer une socket mcast
      DatagramPacket dg = new DatagramPacket(buffer, buffer.length, group, virtualPort);
      // An unbound socket on an ephemeral port, used only for this one send.
      MulticastSocket socket = new MulticastSocket();
      try
      {
        //Envoyer un packet à destination de `group'
        socket.send(dg);
      }
      finally
      {
        socket.close();
      }
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
  }

  /**
   * Resets the count, stores the key and the limit for the listener, sends the query and sleeps.
   * The result is true when nbUsers <= maxUsers; for example, with maxUsers 2 and two answers,
   * nbUsers is 3 and the result is false. If the sleep is interrupted, connected keeps its
   * previous value.
   */
  public boolean askForConnexion(String key,int maxUsers)
  {
    nbUsers = 1;
    this.maxUsers = maxUsers;
    this.key = key;
    String message = ASK_FOR_CONNEXION + key;
    sendMessage(message);
    try
    {
      Thread.sleep(connectionTimeOut);
      if (getNbUser() > getMaxUser())
        connected = false;
      else connected = true;
    } catch (Exception e){}
    Debug.out("getNbUser() = " + getNbUser() + " getMaxUser() = " + getMaxUser());
    return connected;
  }

  public void setHost(String host)
  {
    // Changes the host for every instance; a listener that has already joined keeps its group.
    NetworkApplicationControl.virtualHost = host;
  }

  public void setPort(int port)
  {
    NetworkApplicationControl.virtualPort = port;
  }

  public void setConnexionParameters(String host, int port)
  {
    NetworkApplicationControl.virtualHost = host;
    NetworkApplicationControl.virtualPort = port;
  }

  public boolean isConnected()
  {
    return(connected);
  }

  public String getKey()
  {
    return(key);
  }

  public int getMaxUser()
  {
    return(maxUsers);
  }

  public int getNbUser()
  {
    return(nbUsers);
  }

  public void setNbUser(int nbUsers)
  {
    this.nbUsers = nbUsers;
  }

class Server extends Thread
{

  public boolean ready = false;

  /**
  * Appel des méthodes de Runnable
  */
  @Override
  public void run()
  {
    try
    {
      // Créer une socket mcast
      MulticastSocket socket = new MulticastSocket(virtualPort);
      InetAddress group = InetAddress.getByName(virtualHost);
      socket.joinGroup(group);
      ready = true;

      while(true)
      {
        // Lecture de la transmission
        byte[] buffer = new byte[100];
        DatagramPacket packet = new DatagramPacket(buffer,buffer.length);

        socket.receive(packet);
        String s = new String(buffer);
        //Savoir si le message est égale a la taille du message transmis
        int index = s.indexOf("|");
        if (index != -1)
        {
          try
          {
            int size = Integer.parseInt(s.substring(0, index));
            // For "4|1abc" followed by zeros, index is 1 and size is 4, so substring(2, 6) gives
            // "1abc". A size that is not a number, or one that runs past the buffer, throws here
            // and is only logged.
            s = s.substring(index+1, index + 1 + size);
            interpretMessage(s);
          }
          catch (Exception ex)
          {
            Debug.err("Ex!! : " +ex);
          }
        }
      }
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
  }

  public void interpretMessage(String message)
  {
    // Any other type character is ignored; an empty body makes charAt throw, and the caller
    // catches it.
    switch (message.charAt(0))
    {
      case ASK_FOR_CONNEXION : interpretQuery(message.substring(1));
                               break;
      case INDIVIDUAL_ANSWER : interpretAnswer(message.substring(1));
                               break;
    }
  }

  public void interpretQuery(String key)
  {
    // Only an instance that is already connected answers, and only for its own key.
    if (isConnected())
      if (key.equals(getKey()))
      {
        String message = INDIVIDUAL_ANSWER + getKey();
        sendMessage(message);
      }
  }

  public void interpretAnswer(String key)
  {
    // Answers are counted only while this instance is not connected.
    if (!isConnected())
      if (key.equals(getKey()))
        setNbUser(getNbUser() + 1);
  }



  }

}
