/*
 * Provides file and directory copy and delete helpers, byte copying between files, streams and
 * archive entries, file listing by extension, and removal of entries from a zip archive in place.
 * Entry removal reads the archive's header model and orders the file headers by local-header
 * offset. It takes each entry's byte length as the distance to the next entry, or to the central
 * directory for the last one. Kept entries are copied byte for byte into a temporary file. For
 * each removed entry, every later offset and the entry counts in the model are lowered. The header
 * writer then completes the archive from the updated model, and the temporary file replaces the
 * original.
 */
package fr.pelnenia.impact.core.utils.io;

import static java.nio.file.FileVisitResult.CONTINUE;
import static java.nio.file.StandardCopyOption.COPY_ATTRIBUTES;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import fr.m2m.capture.zip.CaptureEndOfCentralDirectoryRecord;
import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureHeaderReader;
import fr.m2m.capture.zip.CaptureZipConfig;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipException;
import fr.m2m.capture.zip.CaptureZipIOUtil;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.resources.CaptureHeaderWriter;
import fr.m2m.resources.IEntry;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Utilities for I/O
 */
public class ImpactIOUtils {

	/** Delete a directory or a file */
	public static void deleteDirectory(final File dir) throws IOException {
		// A directory is removed recursively through commons-io; for anything else the boolean
		// result of File.delete is ignored, so a missing or undeletable file passes silently.
		if(dir.isDirectory()) {
			FileUtils.deleteDirectory(dir);
		} else {
			dir.delete();
		}
		
	}

	/**
	 * File or directory delete.<br>
	 * 
	 * @param fileOrDir file or directory
	 * @throws IOException
	 */
	public static void forceDelete(final File fileOrDir) throws IOException {
		// Unlike deleteDirectory above, commons-io reports a failed delete here as an IOException
		// instead of ignoring it.
		FileUtils.forceDelete(fileOrDir);
	}

	/**
	 * File copy directly,
	 * source and target must be files
	 * 
	 * @param src 	- path to the file to copy
	 * @param dst 	- path to the target file
	 * @param overwrite	- override if target exists.
	 * @throws IOException
	 */
	static void copyFile(final Path src, final Path dst, boolean overwrite) throws IOException {
		// Creation des options de copie
		CopyOption[] options = overwrite ?
				new CopyOption[] { COPY_ATTRIBUTES, REPLACE_EXISTING } :
					new CopyOption[] { COPY_ATTRIBUTES };

		// COPY_ATTRIBUTES carries timestamps over; without REPLACE_EXISTING, Files.copy throws
		// FileAlreadyExistsException when dst already exists.
		Files.copy(src, dst, options);
	}

	/** Class for tree copy */
	static class TreeCopier implements FileVisitor<Path> {
		/**
		 * Each visited path is made relative to this root and resolved against target; with source
		 * /a and target /b, the file /a/x/y.txt goes to /b/x/y.txt.
		 */
		private final Path source;
		private final Path target;
		private final CopyOption[] options;

		TreeCopier(Path source, Path target, boolean overwrite) {
			this.source = source;
			this.target = target;
			// The same options apply to directories and files, so the overwrite choice covers
			// both.
			this.options =
					overwrite ? // constructeur avec controle ecrasement des fichiers
							new CopyOption[] { COPY_ATTRIBUTES, REPLACE_EXISTING } :
								new CopyOption[] { COPY_ATTRIBUTES };
		}

		@Override
		public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
			// before visiting entries in a directory we copy the directory
			Path newdir = target.resolve(source.relativize(dir));
			// Copying a directory path creates an empty directory and not its contents, and it
			// must run before its children are visited so their parent exists. The root maps to
			// target itself, so an existing target fails with FileAlreadyExistsException without
			// overwrite; with it, an existing non-empty directory is kept and its files are
			// overwritten.
			try {
				Files.copy(dir, newdir, options);
			} catch (DirectoryNotEmptyException e) {
				// keep the existing directory
			}
			return CONTINUE;
		}

		@Override
		public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
			// copy file to target
			Files.copy(file, target.resolve(source.relativize(file)), options);
			return CONTINUE;
		}

		@Override
		public FileVisitResult postVisitDirectory(final Path dir, final IOException exc) throws IOException {
			// A non-null exc means listing this directory stopped early; rethrowing ends the whole
			// walk.
			if (exc != null) {
				throw exc;
			}
			// fix up modification time of directory when done
			Path newdir = target.resolve(source.relativize(dir));
			FileTime time = Files.getLastModifiedTime(dir);
			// The time is set after all children are written, because writing them changes the new
			// directory's modification time and would override the value copied in
			// preVisitDirectory.
			Files.setLastModifiedTime(newdir, time);
			return CONTINUE;
		}

		@Override
		public FileVisitResult visitFileFailed(final Path file, IOException exc) throws IOException {
			// Traitement du fichier auquel l'acces a refuser
			if (exc != null) {
				// Rethrowing makes an unreadable entry abort the copy instead of being skipped.
				throw exc;
			}
			return CONTINUE;
		}
	}


	/**
	 * Copy a directory in another directory
	 * @param dirSrc - directory source
	 * @param dirDst - directory destination
	 * @throws IOException
	 */
	public static void copyDirectoryToDirectory(final File dirSrc, final File dirDst) throws IOException {
		// Creates dirDst/<name of dirSrc> and copies into it, unlike copyDirectory, which fills
		// dst itself.
		FileUtils.copyDirectoryToDirectory(dirSrc,dirDst);
	}

	/**
	 * Copy source to destination
	 * @param src - source
	 * @param dst - destination
	 * @throws IOException
	 */
	public static void copyDirectory(final File src, final File dst) throws IOException {
		FileUtils.copyDirectory(src, dst);
	}

	/**
	 * Copy a directory recursively 
	 * @param src - directory source
	 * @param dest - directory destination
	 * @param overwrite - true to overwrite file if destination directory already exist
	 * @throws IOException
	 */
	public static void copyDir(final File src, final File dest, boolean overwrite) throws IOException {
		// Creation du dossier parent
		if(!dest.getAbsoluteFile().getParentFile().exists())
			dest.getAbsoluteFile().getParentFile().mkdirs();

		// Lancement de la copie
		EnumSet<FileVisitOption> opts = EnumSet.of(FileVisitOption.FOLLOW_LINKS);
		TreeCopier tc = new TreeCopier(src.toPath(), dest.toPath(), overwrite);
		// FOLLOW_LINKS copies the targets of symbolic links and walks linked directories; a link
		// cycle reaches visitFileFailed as an exception and aborts the copy. Integer.MAX_VALUE
		// leaves the depth unbounded.
		Files.walkFileTree(src.toPath(), opts, Integer.MAX_VALUE, tc);
	}

	/**
	 * Copy one file in another folder
	 * @param src - file source
	 * @param destDir - destination directory
	 * @throws IOException
	 */
	public static void copyFile(final File src, final File destDir) throws IOException {
		// appel a copyFile avec activation de ecrasement du fichier
		copyFile(src, destDir, true);
	}

	/**
	 * Copy one file in another folder
	 * @param src - path to the source file
	 * @param dstDir - directory in which the file has to be copied
	 * @param canOverride - override the target if exists.
	 * @throws IOException
	 */
	public static void copyFile(final String src, final String dstDir, final boolean canOverride) throws IOException {
		// Builds File objects from the strings and copies with the same rules.
		copyFile(new File(src), new File(dstDir), canOverride);
	}

	/**
	 * Copy one file in another folder
	 * @param src - file source
	 * @param dstDir - directory in which the file has to be copied
	 * @param canOverride - override the target if exists.
	 * @throws IOException
	 */
	public static void copyFile(final File src, final File dstDir, final boolean canOverride) throws IOException {
		// Directories and missing paths are both rejected with an unchecked exception, before any
		// target is touched.
		if(!src.isFile()) {
			throw new RuntimeException("Can copy only file, not directory");
		}
		// The target is always dstDir/<source name>; attributes are not copied here, and without
		// override an existing target raises FileAlreadyExistsException.
		if(canOverride)
			// Remplacement de fichier si present
			Files.copy(src.toPath() , new File(dstDir, src.getName()).toPath(), REPLACE_EXISTING);
		else
			// copie de fichier
			Files.copy(src.toPath() , new File(dstDir, src.getName()).toPath());
	}

	/**
	 * Sort files by modification date
	 * @param files - files
	 * @return the given files sorted by modification date
	 */
	public static File[] sortFilesByLastModified(File[] files){
		// Sorts the passed array in place, oldest first, and returns that same array; lastModified
		// gives 0 for a missing file, so such files come first.
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				return Long.compare(f1.lastModified(), f2.lastModified());
			}
		});
		return files;
	}

	/**
	 * Get name of files
	 * @param files - files
	 * @return the names of given files
	 */
	public static List<String> toNameList(File[] files) {
		List<String> fileNames = new ArrayList<String>();
		// A null or empty array gives an empty list, never null.
		if (files != null && files.length > 0) {
			for (File file : files) {
				fileNames.add(file.getName());
			}
		}
		return fileNames;
	}


	/**
	 * Copy a file
	 * @param source - created file
	 * @param dst - in zip stream
	 * @return the length of copied data
	 * @throws IOException
	 */
	public static long copyStream(File source, IEntry dst) throws IOException {
		// Try-with-resources closes both the file and the entry stream even when the copy fails.
		try(final FileInputStream is  = new FileInputStream(source);final OutputStream os = dst.create()) {
			return copyStream(is, os);
		}
	}

	/**
	 * Copy a file
	 * @param source - in zip stream
	 * @param dst - created file
	 * @return the length of copied data
	 * @throws IOException
	 */
	public static long copyStream(IEntry source, File dst) throws IOException {
		try(final InputStream is = source.read(); FileOutputStream os = new FileOutputStream(dst)) {
			return copyStream(is, os);
		}
	}

	/**
	 * Copy zip entries
	 * @param source - in zip stream
	 * @param dst - in zip stream
	 * @return the length of copied data
	 * @throws IOException
	 */
	public static long copyStream(IEntry source, IEntry dst) throws IOException {
		try(final InputStream is = source.read(); final OutputStream os = dst.create()) {
			return copyStream(is, os);
		}
	}

	/**
	 * Copy zip entries if the source exists
	 * @param source - in zip stream
	 * @param dst - in zip stream
	 * @return always 0
	 * @throws IOException
	 */
	public static long copyStreamIfExists(IEntry source, IEntry dst) throws IOException {
		// A missing source is a no-op, and the result is 0 even when bytes were copied.
		if(source.exists()) copyStream(source, dst);
		return 0;
	}


	/**
	 * Copy streams
	 * @param is - input
	 * @param os - output
	 * @return copied length
	 * @throws IOException
	 */
	public static long copyStream(InputStream is, OutputStream os) throws IOException {
		// Creation du tableau de transfer
		byte[] buff = new byte[6 * 1024 * 1024]; // buffer d'une taille de 6 mo
		// Variable de lecture
		int readLen;
		long size = 0;
		// Copy
		while ( (readLen = is.read(buff)) != -1) {
			// Only readLen bytes are written, because a read may fill the 6 MiB buffer only
			// partly. Neither stream is closed here; the caller owns both.
			os.write(buff, 0, readLen);
			size += readLen;
		}
		return size;
	}

	/**
	 * Delete directory or file
	 * @param dir - given dir destination
	 * @throws IOException
	 */
	public static void deleteDirOrFile(File dir) throws IOException {
		// Null or missing input is a no-op, so unlike forceDelete this never fails for an absent
		// path.
		if (dir != null && dir.exists()) {
			if (dir.isDirectory()) {
				FileUtils.deleteDirectory(dir);
			} else {
				forceDelete(dir);
			}
		}
	}

	/** 
	 * Returns files with the target suffix
	 * @param rootFolder - root folder in which target files are expected
	 * @param suffix - target suffix
	 * @return files with the target suffix
	 */
	public static File[] getFilesWithSuffix(final File rootFolder, final String suffix) {
		final File[] files = rootFolder.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				// Retrieving file extension
				String fileName = file.getName();
				// The extension is the text after the last dot; with no dot, lastIndexOf gives -1
				// and substring(0) is the whole name, so "a.tar.gz" yields "gz" and a file named
				// "zip" matches suffix "zip". The match is case-sensitive, and suffix has no
				// leading dot.
				int lastPointOccurence  = fileName.lastIndexOf('.');
				String extension = fileName.substring(lastPointOccurence + 1);
				return extension.equals(suffix);
			}
		});
		// listFiles returns null when rootFolder is not a readable directory; an empty array is
		// returned instead.
		return files!=null ? files : new File[] {};
	}

	/**
	 * Returns CaptureZipModel for target file
	 * @param impactDataFile - target file
	 * @param zipConfig - zip configuration
	 * @return CaptureZipModel
	 * @throws IOException
	 */
	public static CaptureZipModel getCaptureZipModel(final File impactDataFile, final CaptureZipConfig zipConfig) throws IOException {
		// Stays null when the file is null or absent, so callers must check for null.
		CaptureZipModel zipModel = null;
		if(impactDataFile!=null && impactDataFile.exists()){
			try (RandomAccessFile randomAccessFile = new RandomAccessFile(impactDataFile, "r")) {
				CaptureHeaderReader headerReader = new CaptureHeaderReader();
				try {
					zipModel = headerReader.readAllHeaders(randomAccessFile, zipConfig);
					zipModel.setZipFile(impactDataFile);
				}catch (CaptureZipException e) {
					// Headers that cannot be parsed produce an empty model bound to the file
					// instead of an error.
					zipModel = new CaptureZipModel();
					zipModel.setZipFile(impactDataFile);
				}
			} 
		}
		return zipModel;
	}

	/**
	 * Names without a header in the model are dropped, so asking to remove an absent entry does
	 * nothing.
	 */
	private static List<String> filterNonExistingEntries(CaptureZipModel zipModel, List<String> filesToRemove) throws CaptureZipException {
		List<String> filteredFilesToRemove = new ArrayList<String>();

		for (String fileToRemove : filesToRemove) {
			if(CaptureZipIOUtil.getFileHeader(zipModel, fileToRemove)!=null) {
				filteredFilesToRemove.add(fileToRemove);
			}
		}
		return filteredFilesToRemove;
	}

	/**
	 * Exact, case-sensitive name match by linear scan.
	 */
	private static boolean shouldEntryBeRemoved(CaptureFileHeader fileHeaderToBeChecked, List<String> fileNamesToBeRemoved) {
		for (String fileNameToBeRemoved : fileNamesToBeRemoved) {
			if(fileHeaderToBeChecked.getFileName().equals(fileNameToBeRemoved)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Delete selected file from the archive
	 * @param impactDataFile - target archive
	 * @param zipModel - corresponding zip model
	 * @param fileNames - file to delete from the archive
	 * @throws CaptureZipException
	 * @throws IOException
	 */
	
	public static void deleteEntries (final File impactDataFile, final CaptureZipModel zipModel, List<String> fileNames) throws IOException {
		// The temporary file sits beside the archive, so the final rename stays within one
		// directory.
		File temporaryZipFile = getTemporaryFile(impactDataFile.getPath());
		if (!temporaryZipFile.exists()) {
			temporaryZipFile.createNewFile();
		}
		boolean successFlag = false;
		try (FileOutputStream outputStream = new FileOutputStream(temporaryZipFile); RandomAccessFile inputStream = new RandomAccessFile(impactDataFile, "r")){
			// Read position in the original archive; it advances by each entry's length whether
			// that entry is copied or skipped, so it always follows original offsets.
			long currentFileCopyPointer = 0;
			// Get headers sorted by offset, this is important as we compute the length of each local entry using its neighbour in offset
			List<CaptureFileHeader> sortedFileHeaders = cloneAndSortFileHeadersByOffset(zipModel.getCentralDirectory().getFileHeaders());

			List<String> filteredFilesToRemove = filterNonExistingEntries(zipModel, fileNames);

			for (CaptureFileHeader fileHeader : sortedFileHeaders) {
				// Later offsets have already been shifted by earlier removals, so the next offset
				// and the output position are in the same frame. With entries A@0, B@100, C@150
				// and the central directory at 220, removing B: A length is 100-0=100, copied; B
				// length is 150-100=50, removed, so C becomes 100 and the directory 170; C length
				// is 170-100=70, copied from source 150..220.
				long lengthOfCurrentEntry = getOffsetOfNextEntry(sortedFileHeaders, fileHeader, zipModel) - outputStream.getChannel().position();
				if (shouldEntryBeRemoved(fileHeader, filteredFilesToRemove)) {
					// Shifting happens while the header is still in the sorted copy, which is
					// where its index is looked up.
					updateHeaders(sortedFileHeaders, zipModel, fileHeader, lengthOfCurrentEntry);
					// Removal targets the model's own list, so the written central directory omits
					// the entry, while the sorted copy keeps it and the loop's indices stay valid.
					boolean fileFound = zipModel.getCentralDirectory().getFileHeaders().remove(fileHeader);
					if (!fileFound) {
						throw new CaptureZipException("Could not remove entry from list of central directory headers");
					}
					currentFileCopyPointer += lengthOfCurrentEntry;
				}else {
					// The source range uses original offsets from currentFileCopyPointer, not the
					// shifted header values.
					copyFile(inputStream, outputStream, currentFileCopyPointer, currentFileCopyPointer + lengthOfCurrentEntry, 16384);
					currentFileCopyPointer += lengthOfCurrentEntry;

				}
			}
			CaptureHeaderWriter headerWriter = new CaptureHeaderWriter();
			// The updated model and the output channel go to the header writer to complete the
			// archive after the copied entry data.
			headerWriter.finalizeZipFile(zipModel, outputStream.getChannel(), CaptureZipConstants.CAPTURE_ZIP_DEFAULT_CHARSET);
			successFlag = true;
		}finally {
			// successFlag is set only after every step in the try finished, so the original is
			// replaced only by a fully written file.
			if (successFlag) {
				boolean deleteZipFile = Files.deleteIfExists(impactDataFile.toPath());
				if (!deleteZipFile) {
					throw new CaptureZipException("cannot delete old zip file");
				}
				boolean renameFlag = temporaryZipFile.renameTo(impactDataFile);
				if (!renameFlag) {
					throw new CaptureZipException("cannot rename modified zip file");
				}

			} else{
				// After a failure only the temporary file is removed, leaving the original archive
				// unchanged.
				boolean deleteFlag = Files.deleteIfExists(temporaryZipFile.toPath());
				if (!deleteFlag) {
					throw new CaptureZipException("Could not delete temporary file");
				}
			}
		}
	}

	private static void copyFile(RandomAccessFile randomAccessFile, OutputStream outputStream, long start, long end, int bufferSize) throws CaptureZipException {
		// The range must be non-negative and ordered; start equal to end means nothing to copy.
		if (start < 0 || end < 0 || start > end) {
			throw new CaptureZipException("Invalide offsets" );
		}

		if (start == end) {
			return;
		}
		try {
			randomAccessFile.seek(start);

			long bytesRead = 0;
			long bytesToRead = end - start;
			byte[] buff;

			// A range shorter than bufferSize gets a buffer of exactly its length, so one read
			// cannot go past end.
			if ((end - start) < bufferSize) {
				buff = new byte[(int)bytesToRead];
			}else {
				buff = new byte[bufferSize];
			}

			int readLen = -1;
			// Before the next read the buffer is shrunk to the remaining count when a full read
			// would overrun; a 40000-byte range with 16384 reads 16384, then 32768, then a
			// 7232-byte buffer to reach 40000 and stop. The loop also ends early at end of file.
			while ((readLen = randomAccessFile.read(buff)) != -1) {
				outputStream.write(buff, 0, readLen);
				bytesRead += readLen;
				if(bytesRead == bytesToRead) {
					break;
				}
				if(bytesRead + buff.length > bytesToRead) {
					buff = new byte[(int)(bytesToRead - bytesRead)];
				}
			}
		}catch (IOException e) {
			// I/O failures are wrapped so callers see only CaptureZipException.
			throw new CaptureZipException(e);
		}
	}

	private static void updateHeaders(List<CaptureFileHeader>sortedFileHeaders, CaptureZipModel zipModel, CaptureFileHeader fileHeaderThatWasRemoved, long offsetToSubtract) throws CaptureZipException {
		// The length is passed negated, so later headers move back by the size of the removed
		// entry.
		updateOffsetsForAllSubsequentFileHeaders(sortedFileHeaders, zipModel, fileHeaderThatWasRemoved, -offsetToSubtract);
		CaptureEndOfCentralDirectoryRecord endOfCentralDirectoryRecord = zipModel.getEndOfCentralDirectoryRecord();
		// The central directory starts earlier by the removed length, and the total entry count
		// drops by one.
		endOfCentralDirectoryRecord.setOffsetOfStartOfCentralDirectory(endOfCentralDirectoryRecord.getOffsetOfStartOfCentralDirectory() - offsetToSubtract);
		endOfCentralDirectoryRecord.setTotalNumberOfEntriesInCentralDirectory(endOfCentralDirectoryRecord.getTotalNumberOfEntriesInCentralDirectory() - 1);
		// The on-this-disk count is decremented only while positive, so it never goes below zero.
		if (endOfCentralDirectoryRecord.getTotalNumberOfEntriesInCentralDirectoryOnThisDisk() > 0) {
			endOfCentralDirectoryRecord.setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(endOfCentralDirectoryRecord.getTotalNumberOfEntriesInCentralDirectoryOnThisDisk() - 1);
		}

		if (zipModel.isZip64Format()) {
			// Zip64 archives also carry the directory offset and both entry counts in the zip64
			// record and the record's own position in the locator, so all move back too.
			zipModel.getZip64EndOfCentralDirectoryRecord().setOffsetStartCentralDirectoryWRTStartDiskNumber(zipModel.getZip64EndOfCentralDirectoryRecord().getOffsetStartCentralDirectoryWRTStartDiskNumber() - offsetToSubtract);
			zipModel.getZip64EndOfCentralDirectoryRecord().setTotalNumberOfEntriesInCentralDirectory(zipModel.getZip64EndOfCentralDirectoryRecord().getTotalNumberOfEntriesInCentralDirectory()-1);
			zipModel.getZip64EndOfCentralDirectoryRecord().setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(zipModel.getZip64EndOfCentralDirectoryRecord().getTotalNumberOfEntriesInCentralDirectoryOnThisDisk()-1);
			zipModel.getZip64EndOfCentralDirectoryLocator().setOffsetZip64EndOfCentralDirectoryRecord(zipModel.getZip64EndOfCentralDirectoryLocator().getOffsetZip64EndOfCentralDirectoryRecord() - offsetToSubtract);
		}
	}

	private static void updateOffsetsForAllSubsequentFileHeaders(List<CaptureFileHeader> sortedFileHeaders, CaptureZipModel zipModel, CaptureFileHeader fileHeaderModified, long offsetToAdd) throws CaptureZipException {
		int indexOfFileHeader = getIndexOfFileHeader(sortedFileHeaders, fileHeaderModified);
		if (indexOfFileHeader == -1) {
			throw new CaptureZipException("Could not locate modified file header in zipModel");
		}
		// Only headers after the modified one in offset order move, since earlier entries keep
		// their positions.
		for (int i = indexOfFileHeader + 1; i < sortedFileHeaders.size(); i++) {
			CaptureFileHeader fileHeaderToUpdate = sortedFileHeaders.get(i);
			fileHeaderToUpdate.setOffsetLocalHeader(fileHeaderToUpdate.getOffsetLocalHeader() + offsetToAdd);

			// The zip64 extended offset is adjusted only when that record exists and holds a real
			// offset (not -1).
			if (zipModel.isZip64Format() && fileHeaderToUpdate.getZip64ExtendedInfo() != null && fileHeaderToUpdate.getZip64ExtendedInfo().getOffsetLocalHeader() != -1) {
				fileHeaderToUpdate.getZip64ExtendedInfo().setOffsetLocalHeader(fileHeaderToUpdate.getZip64ExtendedInfo().getOffsetLocalHeader() + offsetToAdd);
			}
		}
	}

	private static long getOffsetOfNextEntry(List<CaptureFileHeader> sortedFileHeaders, CaptureFileHeader fileHeader, CaptureZipModel zipModel) throws CaptureZipException {
		int indexOfFileHeader = getIndexOfFileHeader(sortedFileHeaders, fileHeader);
		// The last entry ends where the central directory starts, read from the zip64 record when
		// the archive is zip64.
		if (indexOfFileHeader == sortedFileHeaders.size() - 1) {
			if (zipModel.isZip64Format()) {
				return zipModel.getZip64EndOfCentralDirectoryRecord().getOffsetStartCentralDirectoryWRTStartDiskNumber();
			}else {
				return zipModel.getEndOfCentralDirectoryRecord().getOffsetOfStartOfCentralDirectory();
			}
		}
		return sortedFileHeaders.get(indexOfFileHeader + 1).getOffsetLocalHeader();
	}

	private static int getIndexOfFileHeader(List<CaptureFileHeader> allFileHeaders, CaptureFileHeader fileHeaderForIndex) throws CaptureZipException {
		for (int i = 0; i < allFileHeaders.size(); i++) {
			CaptureFileHeader fileHeader = allFileHeaders.get(i);
			// Lookup uses equals, and a header that is not found raises an exception instead of
			// returning an index.
			if (fileHeader.equals(fileHeaderForIndex)) {
				return i;
			}
		}
		throw new CaptureZipException("Could not find file header in list of central directory file headers");
	}

	private static List<CaptureFileHeader> cloneAndSortFileHeadersByOffset(List<CaptureFileHeader> allFileHeaders) {
		// Sorting a copy leaves the order of the model's own header list unchanged.
		List<CaptureFileHeader> clonedFileHeaders = new ArrayList<CaptureFileHeader>(allFileHeaders);
		Collections.sort(clonedFileHeaders, new Comparator<CaptureFileHeader>() {
			public int compare(CaptureFileHeader o1, CaptureFileHeader o2) {
				// Headers with the same name compare equal; otherwise the order is ascending by
				// local-header offset.
				if (o1.getFileName().equals(o2.getFileName())) {
					return 0;
				} else if (o1.getOffsetLocalHeader() < o2.getOffsetLocalHeader()) {
					return -1;
				} else {
					return 1;
				}
			}

		});
		return clonedFileHeaders;
	}

	/**
	 * Returns temporary file name
	 * 
	 * @param zipPathWithName - zip path with name
	 * @return temporary file name
	 */
	private static File getTemporaryFile(String zipPathWithName) {
		SecureRandom random = new SecureRandom();
		// Appends a number from 0 to 9999 to the full path, so "data.zip" can become
		// "data.zip4821", drawing again until the name is not taken.
		File tmpFile = new File(zipPathWithName + random.nextInt(10000));
		while(tmpFile.exists()) tmpFile = new File(zipPathWithName + random.nextInt(10000));
		return tmpFile;
	}
}
