<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes a bean store as a template: what the template is on its root (made from a database, a
     container database when that database is one), the database settings
     inside (no passwords, no instance name or SYSDBA user, and none of the run's own beans, whose names start with
     their bean's). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/beanStore">
    <xsl:variable name="t" select="'TemplateSettings.oracle_assistants_dbca_template_'"/>
    <DatabaseTemplate name="{property[@name = concat($t, 'name')]}" description="{property[@name = concat($t, 'description')]}"
        version="{property[@name = concat($t, 'version')]}" clone="{property[@name = concat($t, 'isClone')]}"
        cdb="{translate(property[@name = 'DBConfigSettings.oracle_assistants_dbca_isCreateCDB' and not(../property[@name = 'oracle_assistants_common_dbsettings_sourceDB'] != '')]
              | property[@name = 'oracle_assistants_common_dbsettings_cDB' and ../property[@name = 'oracle_assistants_common_dbsettings_sourceDB'] != ''], 'TRUEFALS', 'truefals')}">
      <xsl:copy-of select="property[not(contains('ABCDEFGHIJKLMNOPQRSTUVWXYZ', substring(@name, 1, 1))) and not(contains(@name, '_passwordMap[')) and @name != 'oracle_assistants_common_dbsettings_sid' and @name != 'oracle_assistants_common_dbsettings_sysDBAUserName']"/>
      <xsl:if test="property[@name = concat($t, 'isClone')] = 'true'">
        <StorageAttributes><DataFiles><Location><xsl:value-of select="property[substring(@name, string-length(@name) - 53) = 'oracle_assistants_common_clonedatafilesettings_jarFile'][1]"/></Location></DataFiles></StorageAttributes>
      </xsl:if>
    </DatabaseTemplate>
  </xsl:template>
</xsl:stylesheet>
