package oracle.assistants.dbca.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class to encrypt and decrypt file contents with a password using AES GCM
 * and a PBKDF2 derived key.
 * 
 *
 */

public class FileCryptographyHelper {
	//salt is added to base password at the time of encryption, generated randomly at the time of encryption and used at time of decryption
	private static final int saltLength = 16;
	
	//Used as a sequence of random bytes, It is not necessary to protect the algorithm's  output, as it is present in the encrypted file. 
	private static final int initVectorLength = 16;
	
	//number of time password hashing algorithm will be invoked in pbkdf
	private static final int oldIterationCount = 65536;
	/**
	 * This is twice oldIterationCount (2 × 65536 = 131072). Encryption always uses this value.
	 * Files written with 65536 must be decrypted with useOldValues set.
	 */
	private static final int newIterationCount = 131072;
	
	//derived key length in bits, for AES256
	private static final int keyLength = 256;
	
	/**
	 * GCM tag length in bits, which is 16 bytes appended by doFinal. A 100-byte plaintext becomes
	 * a 16 + 16 + 100 + 16 = 148-byte file.
	 */
	private static final int tagLength = 128;
	
	//a string which will be used as AAD(additional authentication data) while encrypt file, For any modification in AES key or contents of cipher text or AAD tag verification will fail, and decryption will fail
	private static String oldAuthString = new String("DbcaAuthString");
	/**
	 * Used as AAD for every new file. Changing either auth string or either iteration count makes
	 * existing files fail tag verification.
	 */
	private static String newAuthString = new String("qxDPPhGeXoDAcYLzzqiJ");
	
	private static final Logger logger = Logger.getLogger(FileCryptographyHelper.class.getName());
	/**
	 * Method to read encrypted file ,decrypt it and send decrypted contents in writer output stream.
	 * 
	 * @param password Input password
	 * @param writer Output stream
	 * @param in Input stream
	 * @param useOldValues use the old iteration count and auth string
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeySpecException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static void decryptFile(String password,
			OutputStream writer, InputStream in, boolean useOldValues ) throws IOException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {
              // The values chosen here must match those used when the file was written; otherwise
              // doFinal throws a BadPaddingException.
              if(useOldValues){
                handleFileOperation(false, null, password, writer, in, oldIterationCount, oldAuthString);
              }else{
                handleFileOperation(false, null, password, writer, in);
              }
			
	}

	/**
	 * Method to Encrypt file contents.
	 * 
	 * @param fileToEncrypt Input file
	 * @param password Input password
	 * @param writer Output stream
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
 public static void encryptFile(String fileToEncrypt,
	        String password, OutputStream writer) throws IOException,
	        InvalidKeyException, NoSuchAlgorithmException,
	        InvalidKeySpecException, NoSuchPaddingException,
	        InvalidAlgorithmParameterException, IllegalBlockSizeException,
	        BadPaddingException {
	    // Encryption goes through the five-argument overload, so it always uses the new iteration
	    // count and auth string. The input stream is opened inside from fileToEncrypt.
	    handleFileOperation(true, fileToEncrypt, password, writer, null);

	}

	/**
	 * Method which takes input params and invoke generic method for file encryption and decryption.
	 * 
	 * @param encrypt Input flag for operation type encrypt or decrypt 
	 * @param fileToEncrypt Input file
	 * @param password Input password
	 * @param writer Output stream
	 * @param in Input stream
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
 private static void handleFileOperation(boolean encrypt,
		 String fileToEncrypt, String password, OutputStream writer,
		 InputStream in) throws IOException, NoSuchAlgorithmException,
		 InvalidKeySpecException, NoSuchPaddingException,
		 InvalidKeyException, InvalidAlgorithmParameterException,
		 IllegalBlockSizeException, BadPaddingException {
	 
	 handleFileOperation(encrypt, fileToEncrypt, password, writer, in,
			newIterationCount, newAuthString);
 
}	
	/**
	 * Generic method to encrypt and decrypt contents using AES GCM algorithm.
	 * Cryptography steps to be performed for generic method process:
	 * Read input file
	 * Generate salt and initialization vector nonce, if salt is not there for decryption get it from encrypted text
	 * Formatting step is not been used as there is only one way algorithms are used(AES GCM and PBKDF2 with HmacSHA256)
	 * to store salt and initialization vector we are using binary format
	 * Generate cryptography key using PBKDF2 on basis of input password and operation type.
	 * Use generated key and initialization vector to perform algorithm operation on input contents and increase password brute force complexity.
	 * Add AAD(additional authorization data) to AES GCM in operation before writing in output stream.  
	 * @param encrypt
	 * @param fileToEncrypt
	 * @param password
	 * @param writer
	 * @param in
	 * @param iteration
	 * @param authString
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
private static void handleFileOperation(boolean encrypt, String fileToEncrypt,
		String password, OutputStream writer, InputStream in, int iteration,
		String authString) throws IOException, NoSuchAlgorithmException,
		InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException,
		InvalidAlgorithmParameterException, IllegalBlockSizeException,
		BadPaddingException {
// A null password or writer makes the call a no-op: nothing is read, written or closed.
if (null != password && null != writer) {
	logger.log(Level.INFO,
			"Inside handleFileOperation with encrypt mode: " + encrypt);	
		byte[] salt = null;
		byte[] initVector = null;

		if (encrypt) {
			salt = getRandomNonce(saltLength);
			initVector = getRandomNonce(initVectorLength);
		} else if (null != in) {
			salt = new byte[saltLength];
			initVector = new byte[initVectorLength];
			// The header is read in the same order it is written below: 16 bytes of IV, then 16
			// bytes of salt. Swapping either side breaks every existing file.
			in.read(initVector);
			in.read(salt);
		}

		try {
		//In key derivation function n is number of iteration for password hashing, For expected number of login attempt per second, password hashing algo will invoke for n times
		//	PBKDF2WithHmacSHA256. AES128 uses a 128-bit key, AES192 uses a 192-bit key, AES256 uses 256-bit key
			SecretKeyFactory factory = SecretKeyFactory
					.getInstance("PBKDF2WithHmacSHA256");
			// The salt is random per file, so the same password derives a different 256-bit key
			// for each file.
			KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt,
					iteration, keyLength);
			SecretKey secret = new SecretKeySpec(factory
					.generateSecret(keySpec).getEncoded(), "AES");
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			if (encrypt && null != fileToEncrypt) {
				cipher.init(Cipher.ENCRYPT_MODE, secret,
							new GCMParameterSpec(tagLength, initVector));
				in = new FileInputStream(fileToEncrypt);
				//initVector and salt is stored as header in the encrypted file, which can be read from file at the time of decrypt.
				writer.write(initVector);
				// The IV and salt are written before any ciphertext so the decrypt path can read
				// them first.
				writer.write(salt);
			} else {
				cipher.init(Cipher.DECRYPT_MODE, secret,
						new GCMParameterSpec(tagLength, initVector));
			}
			if (null != in) {
				// The Cipher API requires updateAAD before any update call; otherwise it throws
				// IllegalStateException.
				byte[] aad = authString.getBytes("UTF-8");
				cipher.updateAAD(aad);

				byte[] input = new byte[4096];
				int bytesRead;
				while ((bytesRead = in.read(input)) != -1) {
					// update can return null while decrypting, because GCM may hold back output
					// until the tag is checked.
					byte[] output = cipher.update(input, 0, bytesRead);
					if (output != null) {
						writer.write(output);
					}
				}
				//doFinal completes the operation, writing or verifying the GCM authentication tag
				byte[] output = cipher.doFinal();
				// When decrypting, a wrong password, iteration count or auth string is detected
				// here as a tag mismatch, which is thrown as an exception.
				if (output != null) {
					writer.write(output);
				}
				writer.flush();
			}
		} finally {
			// Closes the input in both modes, including a stream passed in by the caller. The
			// writer is only flushed and stays open.
			if (null != in) {
				in.close();
				in = null;
			}
		}
		logger.log(Level.INFO,
				"Inside handleFileOperation with encrypt mode: " + encrypt);
	}
}

	/**
	 * Generate random nonce bytes of input size of Nonce
	 * 
	 * @param numBytes
	 *            nonce size
	 * @return nonce
	 */
	private static byte[] getRandomNonce(int numBytes) {
		byte[] nonce = new byte[numBytes];
		// A fresh random salt and IV for every encryption means a key and IV pair is never
		// knowingly reused, which GCM depends on.
		new SecureRandom().nextBytes(nonce);
		return nonce;
	}
}
