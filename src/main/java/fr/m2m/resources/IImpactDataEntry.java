package fr.m2m.resources;

/**
 * Impact data entry.
 * 
 *
 */
public interface IImpactDataEntry {

  /**
   * Returns the entry for a Peaks.
   * 
   * @param gpcIndex The GPC index.
   * @param voieIndex The voie index.
   * @return Returns A {@link IEntry}
   */
  public IEntry getDataPeaksEntry(int gpcIndex, int voieIndex);

  /**
   * Returns the entry for a Peaks.
   * 
   * @param entryName The entry name.
   * @return Returns A {@link IEntry}
   */
  public IEntry getDataPeaksEntry(String entryName);

  /**
   * Returns the entry for a HEcho.
   * 
   * @param gpcIndex The GPC index.
   * @param voieIndex The voie index.
   * @return Returns A {@link IEntry}
   */
  public IEntry getDataHEchoEntry(int gpcIndex, int voieIndex);

  /**
   * Returns the entry for a HEcho.
   * 
   * @param entryName The entry name.
   * @return Returns A {@link IEntry}
   */
  public IEntry getDataHEchoEntry(String entryName);

  /**
   * Returns the entry for a VEcho.
   * 
   * @param gpcIndex The GPC index.
   * @param voieIndex The voie index.
   * @return Returns A {@link IEntry}
   */
  public IEntry getDataVEchoEntry(int gpcIndex, int voieIndex);

  /**
   * Returns the entry for a VEcho.
   * 
   * @param entryName The entry name.
   * @return Returns A {@link IEntry}
   */
  public IEntry getDataVEchoEntry(String entryName);

  /**
   * Returns the entry for a Data.
   * 
   * @return Returns A {@link IEntry}
   */
  public IEntry getDataEntry();

  /**
   * Returns the M2K config XML file entry.
   * 
   * @return Returns the M2K config XML file entry.
   */
  public IEntry getM2KConfigXmlEntry();

  /**
   * Returns the AcqInfo XML file entry.
   * 
   * @return Returns the AcqInfo XML file entry.
   */
  public IEntry getAcquiInfoXmlEntry();

  /**
   * Returns the AcqAd entry.
   * 
   * @return Returns the AcqAd entry.
   */
  public IEntry getAcqAdEntry();

  /**
   * Returns the AcqData entry.
   * 
   * @return Returns the AcqData entry.
   */
  public IEntry getAcqDataEntry();

  /**
   * Returns the AcqDesc Bin entry.
   * 
   * @return Returns the AcqDesc Bin entry.
   */
  public IEntry getAcqDescEntry();

  /**
   * Returns the AcqDesc Xml entry.
   * 
   * @return Returns the AcqDesc Xml entry.
   */
  public IEntry getAcqDescXmlEntry();

  /**
   * Returns the AcqGrid entry.
   * 
   * @return Returns the AcqGrid entry.
   */
  public IEntry getAcqGridEntry();

  /**
   * Returns the Civa Xml entry.
   * 
   * @return Returns the Civa Xml entry.
   */
  public IEntry getCivaConfigEntry();
}
